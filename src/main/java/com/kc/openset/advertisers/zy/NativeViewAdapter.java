/*
 * Renders a self-drawn feed ad in the host's view holder: after a load with a ZYAdHolder as
 * listener, toShowAd writes the title, a fixed source name and an action label, requests the ad's
 * image for the holder's media view, binds the container, click views and close view to the SDK,
 * and shows the container. Shown, clicked and closed callbacks are reported with that container,
 * and destroyAd releases the holder.
 */
package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.util.LoadDrawableListener;
import com.octopus.ad.NativeAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼信息流自渲染广告加载以及处理类
 */
public class NativeViewAdapter extends BaseNativeViewBridge {

    private static final String TAG = "ZYNativeViewAdapter";

    private final ZYAdHolder<NativeAd> mAd = new ZYAdHolder<>(this);  //章鱼信息流自渲染广告对象
    private ViewHolderManager.ViewHolder mViewHolder;  //宿主的自渲染视图

    @Override
    public void toLoadAd() {
        Octopus.loadNativeAd(getPosId(), mAd);
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        // Kept only so destroyAd can destroy the holder; the rest of this method uses the
        // viewHolder parameter.
        mViewHolder = viewHolder;
        viewHolder.setAppInfoVisibility(false);
        viewHolder.setTitle(mAd.ad.getTitle());
        viewHolder.setSource(ZYConfig.ADVERTISERS_NAME);
        viewHolder.setAct("查看详情");
        //加载大图
        String imageUrl = mAd.ad.getImageUrl();
        // With no image URL nothing is fetched and no failure is reported; the ad is still bound
        // and shown with text only.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImgLoadUtilsBridge.getDrawable(activity, imageUrl, new LoadDrawableListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    // Runs when the image arrives and uses the captured holder rather than the
                    // field.
                    ImageView imageView = viewHolder.getAdImgView(activity);
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                        viewHolder.getMediaView().addView(imageView);
                    }
                }

                @Override
                public void onFail() {
                    // A failed image reports a show failure with code 70031; the binding and
                    // display below are not undone by this.
                    doAdShowFail(String.valueOf(70031), "章鱼自渲染广告曝光失败，图片加载失败 url=" + imageUrl);
                }
            });
        }
        // Captured once, so every event reports this same container, even after destroyAd.
        View container = viewHolder.getContainerView();
        mAd.ad.bindView(container, viewHolder.getClickViews(), viewHolder.getCloseView(), new OctopusAd.InteractionListener() {
            @Override
            public void onAdShown() {
                doAdImp(container); //曝光事件上报
            }

            @Override
            public void onAdClicked() {
                doAdClick(container); //点击事件上报
            }

            @Override
            public void onAdClosed() {
                doAdClose(container); //关闭事件上报
            }
        });
        // The container is shown whether or not the image callback has run yet.
        viewLoadToShow(container); //广告上屏显示
    }

    @Override
    public int getEcpm() {
        return mAd.getEcpm();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        mAd.bidSuccess();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        mAd.bidFail(winAdData, isSkip);
    }

    @Override
    public boolean isUsable() {
        return mAd.isUsable();
    }

    @Override
    public void destroyAd() {
        mAd.ad = null;
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }
    }

    @Override
    public String getParentAdId() {
        return mAd.getParentAdId("zy_native_view");
    }

    @Override
    public Object getAdObj() {
        return mAd.ad;
    }

    @Override
    public String getAdvertisers() {
        return ZYConfig.ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return ZYConfig.FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
