package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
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

    private JADNative jadNative;
    private JADMaterialData jadMaterialData;
    private View splashView;
    private final Runnable timeOver = this::doAdClose;

    private JADNativeLoadListener createAndSetAdLoadListener() {
        return new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                List<JADMaterialData> dataList = jadNative.getDataList();
                if (dataList == null || dataList.isEmpty() || dataList.get(0) == null) {
                    doAdLoadFailed(String.valueOf(70020), "京东开屏自渲染广告加载成功，但是返回对象为空。list=" + dataList);
                    return;
                }
                jadMaterialData = dataList.get(0);
                doAdLoadSuccess();
            }

            @Override
            public void onLoadFailure(int errCode, String errMsg) {
                LogUtilsBridge.writeD(getLogTag(), "onLoadFailure: " + errCode + ", " + errMsg);
                doAdLoadFailed(String.valueOf(errCode), errMsg);
            }
        };
    }

    private void createSplashAd(Activity activity, ViewGroup container) {
        List<String> imageUrls = jadMaterialData.getImageUrls();
        FrameLayout rootView = new FrameLayout(activity);
        ImageView adImage = new ImageView(activity);
        adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (imageUrls != null && imageUrls.size() > 0) {
            ImgLoadUtilsBridge.loadImage(activity, imageUrls.get(0), adImage);
        }
        rootView.addView(adImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView logoImage = new ImageView(activity);
        logoImage.setImageBitmap(JADNativeWidget.getLogo(activity));
        rootView.addView(logoImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        TextView skipView = new TextView(activity);
        skipView.setText("跳过");
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        rootView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        jadNative.registerNativeView(activity, rootView, Collections.singletonList(adImage), Collections.singletonList(skipView), new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                doAdImp();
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
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Bid results are only logged; nothing is sent to the SDK.
     */
    @Override
    public void bidFail(WinAdData winAdData, boolean isReport) {
        LogUtilsBridge.writeD(TAG, "京东广告竞价失败，无需上报，竞胜方= " + winAdData.getAdvertisers() + ", " + winAdData.getPrice());
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        LogUtilsBridge.writeD(TAG, "京东广告竞价成功，无需上报 = " + getPrice());
    }

    @Override
    public void destroyAd() {
        if (splashView != null) {
            splashView.removeCallbacks(timeOver);
            splashView = null;
        }
        if (jadNative != null) {
            jadNative.destroy();
            jadNative = null;
        }
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    /**
     * Falls back to default prices when reading the price throws (70035) or the ad is missing
     * (70043).
     */
    @Override
    public int getEcpm() {
        if (jadNative != null) {
            try {
                return jadNative.getJADExtra().getPrice();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，异常信息=" + e.getMessage());
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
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
        if (jadNative != null) {
            return String.valueOf(jadNative.getJADExtra().getPrice());
        } else {
            return null;
        }
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public boolean isUsable() {
        return jadNative != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    /**
     * The slot asks for an image the size of the screen, in dp.
     */
    @Override
    public void toLoadAd() {
        DisplayMetrics dm = ScreenUtilBridge.getMetrics(getContext());
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setImageSize(ScreenUtilBridge.px2dip(getContext(), dm.widthPixels), ScreenUtilBridge.px2dip(getContext(), dm.heightPixels))
                .setAdType(4) // 广告类型(自渲染为4)
                .build();

        jadNative = new JADNative(slot);
        jadNative.loadAd(createAndSetAdLoadListener());
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup container) {
        createSplashAd(activity, container);
    }
}
