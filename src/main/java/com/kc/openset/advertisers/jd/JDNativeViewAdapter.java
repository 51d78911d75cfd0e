/*
 * Shows a loaded native ad inside a layout the host supplies: toLoadAd requests a screen-wide 16:9
 * slot through the shared holder, and toShowAd fills the host's view holder with the title,
 * description, source, an action label, the SDK logo and the first image, then registers the
 * holder's container, click views and close view with the SDK. Exposure, click and close callbacks
 * become host events, and destroyAd releases both the SDK ad and the host's holder.
 */
package com.kc.openset.advertisers.jd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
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

    private final JDAdHolder mAd = new JDAdHolder(this);
    /**
     * Set on each show and read by the SDK callbacks at the time they fire.
     */
    private ViewHolderManager.ViewHolder mViewHolder;

    private void createNativeAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        // Assigned before the null check, so a null holder also forgets the previous one and
        // nothing is rendered or registered.
        mViewHolder = viewHolder;
        if (mViewHolder == null) {
            return;
        }
        // Reads jadMaterialData without a check, so a successful load must come first.
        mViewHolder.setAppInfoVisibility(false);
        mViewHolder.setTitle(mAd.jadMaterialData.getTitle());
        mViewHolder.setContent(mAd.jadMaterialData.getDescription());
        mViewHolder.setSource(mAd.jadMaterialData.getResource());
        mViewHolder.setAct("查看详情");
        mViewHolder.getAdSourceImg().setImageBitmap(JADNativeWidget.getLogo(activity));

        List<String> imageUrls = mAd.jadMaterialData.getImageUrls();
        ViewGroup mediaView = mViewHolder.getMediaView();
        // The image is attached only when the holder has a media view and the first URL is
        // non-empty; otherwise the ad shows text only.
        if (mediaView != null && imageUrls != null && !imageUrls.isEmpty() && !TextUtils.isEmpty(imageUrls.get(0))) {
            ImageView largeImage = mViewHolder.getAdImgView(activity);
            if (largeImage != null) {
                ImgLoadUtilsBridge.loadImage(activity, imageUrls.get(0), largeImage);
                // The image view comes from the holder and is added to its media view here rather
                // than laid out by this class.
                mediaView.addView(largeImage);
            }
        }

        // The cast needs the holder's container to be a ViewGroup; any other view type throws a
        // ClassCastException here.
        ViewGroup container = (ViewGroup) mViewHolder.getContainerView();
        // Events are reported with the container view, or null once destroyAd dropped the holder.
        mAd.jadNative.registerNativeView(activity, container, mViewHolder.getClickViews(), Collections.singletonList(mViewHolder.getCloseView()), new JADNativeInteractionListener() {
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
        // The container is shown whether or not an image was attached.
        viewLoadToShow(container);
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
        mAd.destroy();
        // The holder is destroyed after the SDK ad and only once, since the field is nulled and
        // later calls skip it.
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
        return "jd_native_view";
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
        int width = ScreenUtilBridge.px2dip(getContext(), ScreenUtilBridge.getMetrics(getContext()).widthPixels);
        // For example a 411 dp wide screen asks for a 411 x 231.1875 dp image.
        mAd.load(width, width * 9 / 16f);
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        createNativeAd(activity, viewHolder);
    }
}
