// Stand-in for the Kuaishou ad SDK's self-rendered native ad: the caller sets its material, texts
// and price (plain defaults otherwise); it keeps the bid notices it gets. A click on a registered
// view calls onAdClicked; the registered root's first attach to a window calls onAdShow.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    /** 1 and 8: video, 2: image. */
    public int materialType;
    /** 1: downloads an app. */
    public int interactionType;
    public int ecpm;
    public String appName = "";
    public String productName = "";
    public String adDescription = "";
    public String actionDescription = "";
    public List<KsImage> imageList = new ArrayList<>();
    public boolean rotate;
    /** Told of the ad app's download states. */
    public KsAppDownloadListener downloadListener;
    /** The bid notices the ad got, e.g. "win 100 90", "loss 2 300 2 baidu". */
    public final List<String> notices = new ArrayList<>();

    public int getMaterialType() {
        return materialType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getAppName() {
        return appName;
    }

    public String getProductName() {
        return productName;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    public boolean enableRotate() {
        return rotate;
    }

    public View getRotateView(Context context) {
        return rotate ? new View(context) : null;
    }

    /** A video ad's player view; none for other materials. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return materialType == 1 || materialType == 8 ? new View(context) : null;
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setBidEcpm(long bidEcpm, long highestLossBidEcpm) {
        notices.add("win " + bidEcpm + " " + highestLossBidEcpm);
    }

    public void reportAdExposureFailed(int failureCode, AdExposureFailedReason reason) {
        notices.add("loss " + failureCode + " " + reason.winEcpm + " " + reason.adnType + " " + reason.adnName);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup root, Map<View, Integer> clickViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
