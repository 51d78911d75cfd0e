package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.ScreenUtilBridge;

import java.util.Collections;
import java.util.List;

/**
 * Self-rendered feed ad in the host's layout: loads a native ad with ad type 4 and fills the host's
 * ViewHolder with its texts, the ad mark and its first image.
 */
public class JDNativeViewAdapter extends BaseNativeViewBridge {
    /**
     * 日志标签
     */
    private static final String TAG = "JDNativeViewAdapter";

    private static final String FRONT = "JD";
    private static final String ADVERTISERS = "jingdong";

    private JADNative jadNative;
    private JADMaterialData jadMaterialData;
    private ViewHolderManager.ViewHolder mViewHolder;

    private JADNativeLoadListener createAndSetAdLoadListener() {
        return new JADNativeLoadListener() {
            @Override
            public void onLoadSuccess() {
                List<JADMaterialData> dataList = jadNative.getDataList();
                if (dataList == null || dataList.isEmpty() || dataList.get(0) == null) {
                    doAdLoadFailed(String.valueOf(70020), "京东信息流自渲染广告加载成功，但是返回对象为空。list=" + dataList);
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

    private void createNativeAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
        if (mViewHolder == null) {
            return;
        }
        mViewHolder.setAppInfoVisibility(false);
        mViewHolder.setTitle(jadMaterialData.getTitle());
        mViewHolder.setContent(jadMaterialData.getDescription());
        mViewHolder.setSource(jadMaterialData.getResource());
        mViewHolder.setAct("查看详情");
        mViewHolder.getAdSourceImg().setImageBitmap(JADNativeWidget.getLogo(activity));

        List<String> imageUrls = jadMaterialData.getImageUrls();
        ViewGroup mediaView = mViewHolder.getMediaView();
        if (mediaView != null && imageUrls != null && !imageUrls.isEmpty() && !TextUtils.isEmpty(imageUrls.get(0))) {
            ImageView largeImage = mViewHolder.getAdImgView(activity);
            ImgLoadUtilsBridge.loadImage(activity, imageUrls.get(0), largeImage);
            mediaView.addView(largeImage);
        }

        ViewGroup container = (ViewGroup) mViewHolder.getContainerView();
        // Events are reported with the container view, or null once destroyAd dropped the holder.
        jadNative.registerNativeView(activity, container, mViewHolder.getClickViews(), Collections.singletonList(mViewHolder.getCloseView()), new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                doAdImp(mViewHolder == null ? null : mViewHolder.getContainerView());
            }

            @Override
            public void onClick(View view) {
                doAdClick(mViewHolder == null ? null : mViewHolder.getContainerView());
            }

            @Override
            public void onClose(View view) {
                doAdClose(mViewHolder == null ? null : mViewHolder.getContainerView());
            }
        });
        viewLoadToShow(container);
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
        if (jadNative != null) {
            jadNative.destroy();
            jadNative = null;
        }
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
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
        return "jd_native_view";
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
    public boolean isUsable() {
        return jadNative != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    /**
     * The slot asks for a screen-wide 16:9 image, in dp.
     */
    @Override
    public void toLoadAd() {
        int width = ScreenUtilBridge.px2dip(getContext(), ScreenUtilBridge.getMetrics(getContext()).widthPixels);
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(getPosId())
                .setImageSize(width, width * 9 / 16f)
                .setAdType(4) // 广告类型(自渲染为4)
                .build();

        jadNative = new JADNative(slot);
        jadNative.loadAd(createAndSetAdLoadListener());
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        createNativeAd(activity, viewHolder);
    }
}
