/*
 * Builds its own feed view for a loaded native ad: toLoadAd requests a screen-wide 16:9 slot
 * through the shared holder, and toShowAd lays out the first image, the SDK logo and a close label
 * in a frame, registers them with the SDK and hands the frame to the host. SDK exposure, click and
 * close callbacks become host events carrying the frame, while price, usability, bid logging and
 * teardown are delegated to the holder.
 */
package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Feed ad rendered by the adapter: loads a native ad with ad type 4 and hands the host a view with
 * its first image (16:9, screen wide), the ad mark and a close button.
 */
public class JDNativeAdapter extends BaseNativeBridge {
    /**
     * 日志标签
     */
    private static final String TAG = "JDNativeAdapter";

    private static final String FRONT = "JD";
    private static final String ADVERTISERS = "jingdong";

    /**
     * Constructed with this adapter as its bridge, so its load results and price errors are
     * reported through this class.
     */
    private final JDAdHolder mAd = new JDAdHolder(this);
    /**
     * Weakly held so the SDK listener does not keep the frame alive; it is set before registration
     * and cleared by destroyAd.
     */
    private WeakReference<View> mAdView;

    /**
     * Needs a successful load first, since it reads jadMaterialData and jadNative without null
     * checks.
     */
    private void createNativeAd(Activity activity) {
        List<String> imageUrls = mAd.jadMaterialData.getImageUrls();
        int width = ScreenUtilBridge.getMetrics(activity).widthPixels;
        FrameLayout rootView = new FrameLayout(activity);
        ImageView adImage = new ImageView(activity);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without an image URL the frame is still shown, with an empty image area.
        if (imageUrls != null && imageUrls.size() > 0) {
            ImgLoadUtilsBridge.loadImage(activity, imageUrls.get(0), adImage);
        }
        // Height is the pixel width times 9/16 in integer math, so a 1080 px wide screen gives a
        // 1080 x 607 image.
        rootView.addView(adImage, new FrameLayout.LayoutParams(width, width * 9 / 16));
        ImageView logoImage = new ImageView(activity);
        logoImage.setImageBitmap(JADNativeWidget.getLogo(activity));
        rootView.addView(logoImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x99000000);
        rootView.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mAdView = new WeakReference<>(rootView);
        // The image goes in as the only click view and the close label as the only close view.
        mAd.jadNative.registerNativeView(activity, rootView, Collections.singletonList(adImage), Collections.singletonList(closeView), new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                // Reports null instead of the frame once destroyAd has cleared the reference or
                // the frame has been collected.
                doAdImp(mAdView == null ? null : mAdView.get());
            }

            @Override
            public void onClick(View view) {
                doAdClick(mAdView == null ? null : mAdView.get());
            }

            @Override
            public void onClose(View view) {
                doAdClose(mAdView == null ? null : mAdView.get());
            }
        });
        viewLoadToShow(rootView);
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        mAd.bidFail(winAdData);
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        mAd.bidSuccess();
    }

    @Override
    public void destroyAd() {
        // Destroying the holder also nulls jadNative, so isUsable turns false and a later getEcpm
        // falls back to the default price.
        mAd.destroy();
        mAdView = null;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public int getEcpm() {
        return mAd.getEcpm();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        return "jd_native";
    }

    @Override
    public String getRawEcpm() {
        return mAd.getRawEcpm();
    }

    @Override
    public boolean isUsable() {
        return mAd.isUsable();
    }

    /**
     * The slot asks for a screen-wide 16:9 image, in dp.
     */
    @Override
    public void toLoadAd() {
        // The slot size is in dp: if px2dip gives 360 for the screen width, the request asks for
        // 360 x 202.5.
        int width = ScreenUtilBridge.px2dip(getContext(), ScreenUtilBridge.getMetrics(getContext()).widthPixels);
        mAd.load(width, width * 9 / 16f);
    }

    @Override
    public void toShowAd(Activity activity) {
        createNativeAd(activity);
    }
}
