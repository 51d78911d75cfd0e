// Stand-in for the Baidu ad SDK's ExpressResponse: one express (SDK-rendered) ad. Its values are
// set by the caller (plain defaults otherwise). Its view shows the title and a close control; render
// calls onAdRenderSuccess, or onAdRenderFail when the caller set renderError. The view's first
// attach to a window calls onAdExposed, a click on it onAdClick. The close control calls the close
// listener, or, when the ad has dislike reasons, lists them and hands the chosen one to the dislike
// listener.
package com.baidu.mobads.sdk.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressResponse {

    public interface ExpressInteractionListener {

        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int errorCode);

        void onAdRenderSuccess(View view, float width, float height);
    }

    public interface ExpressCloseListener {

        void onAdClose(ExpressResponse response);
    }

    public interface ExpressDislikeListener {

        void onDislikeWindowShow();

        void onDislikeWindowClose();

        void onDislikeItemClick(String reason);
    }

    public String title = "";
    public String ecpmLevel = "";
    public List<String> dislikeReasons = new ArrayList<>();
    /** A render failure to answer with, and its code; null renders. */
    public String renderError;
    public int renderErrorCode;
    /** The ad's extra data; the load sets "request_id". */
    public final Map<String, Object> adData = new HashMap<>();

    private final Context context;
    private LinearLayout adView;
    private ExpressInteractionListener interactionListener;
    private ExpressCloseListener closeListener;
    private ExpressDislikeListener dislikeListener;
    private boolean exposed;

    public ExpressResponse(Context context) {
        this.context = context;
    }

    public boolean isReady(Context context) {
        return true;
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public Object getAdDataForKey(String key) {
        return adData.get(key);
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        closeListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public View getExpressAdView() {
        if (adView == null) {
            adView = new LinearLayout(context);
            adView.setOrientation(LinearLayout.VERTICAL);
        }
        return adView;
    }

    public void render() {
        View view = getExpressAdView();
        if (renderError != null) {
            interactionListener.onAdRenderFail(view, renderError, renderErrorCode);
            return;
        }
        adView.removeAllViews();
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setOnClickListener(v -> close());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        adView.addView(close);
        adView.addView(titleView);
        adView.setOnClickListener(v -> interactionListener.onAdClick());
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed) {
                    exposed = true;
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        interactionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    private void close() {
        if (dislikeReasons.isEmpty()) {
            closeListener.onAdClose(this);
            return;
        }
        String[] reasons = dislikeReasons.toArray(new String[0]);
        dislikeListener.onDislikeWindowShow();
        new AlertDialog.Builder(adView.getContext())
                .setItems(reasons, (dialog, which) -> dislikeListener.onDislikeItemClick(reasons[which]))
                .setOnDismissListener(dialog -> dislikeListener.onDislikeWindowClose())
                .show();
    }

    /** Sends the win notice; the stand-in sends nothing and answers success. */
    public void biddingSuccess(HashMap<String, Object> info, BiddingListener listener) {
        listener.onBiddingResult(true, "", info);
    }

    /** Sends the loss notice; the stand-in sends nothing and answers success. */
    public void biddingFail(HashMap<String, Object> info, BiddingListener listener) {
        listener.onBiddingResult(true, "", info);
    }
}
