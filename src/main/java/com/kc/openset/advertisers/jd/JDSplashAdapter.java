/*
 * Runs a splash screen from a native ad: toLoadAd asks the shared holder for a full-screen slot,
 * and toShowAd builds a frame with the first image, the SDK logo and a skip label, registers it
 * with the SDK and adds it to the host's container. Exposure starts a SHOW_TIME countdown that
 * ends in a close event, while skipping cancels the countdown and reports skip instead. splashView
 * keeps the frame so destroyAd can cancel a countdown still pending.
 */
package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;

import java.util.Collections;
import java.util.List;

/**
 * Self-rendered splash: loads a native ad with ad type 4 sized to the screen and shows its first
 * image in the host's container with a skip button; it closes by itself after SHOW_TIME.
 */
public class JDSplashAdapter extends BaseSplashBridge {
    /**
     * 日志标签
     */
    private static final String TAG = "JDSplashAdapter";

    private static final String FRONT = "JD";
    private static final String ADVERTISERS = "jingdong";

    /**
     * 开屏展示时长
     */
    public static final long SHOW_TIME = 5000;

    private final JDAdHolder mAd = new JDAdHolder(this);
    /**
     * Set once the frame is built; destroyAd uses it to remove the pending timer and then drops
     * it.
     */
    private View splashView;
    /**
     * A single Runnable instance, so removeCallbacks with this same object cancels what
     * postDelayed queued; a fresh lambda would not match.
     */
    private final Runnable timeOver = this::doAdClose;

    /**
     * Expects a finished load, as it reads jadMaterialData and jadNative without null checks.
     */
    private void createSplashAd(Activity activity, ViewGroup container) {
        List<String> imageUrls = mAd.jadMaterialData.getImageUrls();
        FrameLayout rootView = new FrameLayout(activity);
        ImageView adImage = new ImageView(activity);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageUrls != null && imageUrls.size() > 0) {
            ImgLoadUtilsBridge.loadImage(activity, imageUrls.get(0), adImage);
        }
        // The image fills the frame with center crop, so an image of another shape is cut off
        // rather than letterboxed.
        rootView.addView(adImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView logoImage = new ImageView(activity);
        logoImage.setImageBitmap(JADNativeWidget.getLogo(activity));
        rootView.addView(logoImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView skipView = new TextView(activity);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        rootView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // The image is the click view and the skip label the close view, so the SDK's close
        // callback is what this class treats as a skip.
        mAd.jadNative.registerNativeView(activity, rootView, Collections.singletonList(adImage), Collections.singletonList(skipView), new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                doAdImp();
                // The countdown starts at exposure, not when the frame is added: if exposure fires
                // 2 s after adding, the close event comes about 7 s after it.
                rootView.postDelayed(timeOver, SHOW_TIME);
            }

            @Override
            public void onClick(View view) {
                doAdClick();
            }

            // Skipping stops the countdown, so the ad reports skip and no close.
            @Override
            public void onClose(View view) {
                rootView.removeCallbacks(timeOver);
                doAdSkip();
            }
        });
        splashView = rootView;
        // The frame is added to the container at full size; this class does not remove it again.
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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
        if (splashView != null) {
            // Cancels a countdown still queued so no close event fires after teardown.
            splashView.removeCallbacks(timeOver);
            splashView = null;
        }
        mAd.destroy();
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
        return "jd_splash";
    }

    @Override
    public String getRawEcpm() {
        return mAd.getRawEcpm();
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public boolean isUsable() {
        return mAd.isUsable();
    }

    /**
     * The slot asks for an image the size of the screen, in dp.
     */
    @Override
    public void toLoadAd() {
        DisplayMetrics dm = ScreenUtilBridge.getMetrics(getContext());
        // Both sides are converted to dp: if px2dip turns a 1080 x 2400 px screen into 360 x 800,
        // the slot asks for a 360 x 800 image.
        mAd.load(ScreenUtilBridge.px2dip(getContext(), dm.widthPixels), ScreenUtilBridge.px2dip(getContext(), dm.heightPixels));
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup container) {
        createSplashAd(activity, container);
    }
}
