package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.util.LoadDrawableListener;
import com.octopus.ad.NativeAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼信息流自渲染广告加载以及处理类
 */
public class NativeViewAdapter extends BaseNativeViewBridge {

    private static final String TAG = "ZYNativeViewAdapter";

    private NativeAd mNativeAd;  //章鱼信息流自渲染广告对象
    private ViewHolderManager.ViewHolder mViewHolder;  //宿主的自渲染视图

    @Override
    public void toLoadAd() {
        Octopus.loadNativeAd(getPosId(), new Octopus.LoadListener<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                mNativeAd = ad;
                doAdLoadSuccess(); //广告加载成功
            }

            @Override
            public void onAdFailed(int code, String msg) {
                doAdLoadFailed(String.valueOf(code), msg);
            }
        });
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
        viewHolder.setAppInfoVisibility(false);
        viewHolder.setTitle(mNativeAd.getTitle());
        viewHolder.setSource(ZYConfig.ADVERTISERS_NAME);
        viewHolder.setAct("查看详情");
        //加载大图
        String imageUrl = mNativeAd.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImgLoadUtilsBridge.getDrawable(activity, imageUrl, new LoadDrawableListener() {
                @Override
                public void onSuccess(Drawable drawable) {
                    ImageView imageView = viewHolder.getAdImgView(activity);
                    imageView.setImageDrawable(drawable);
                    viewHolder.getMediaView().addView(imageView);
                }

                @Override
                public void onFail() {
                    doAdShowFail(String.valueOf(70031), "章鱼自渲染广告曝光失败，图片加载失败 url=" + imageUrl);
                }
            });
        }
        View container = viewHolder.getContainerView();
        mNativeAd.bindView(container, viewHolder.getClickViews(), viewHolder.getCloseView(), new OctopusAd.InteractionListener() {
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
        viewLoadToShow(container); //广告上屏显示
    }

    @Override
    public int getEcpm() {
        if (mNativeAd != null) {
            return mNativeAd.getPrice();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mNativeAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice());
            mNativeAd.sendWinNotice(price); //竞胜上报
            doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mNativeAd=null", getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        if (isSkip) {
            return;
        }
        if (mNativeAd != null) {
            mNativeAd.sendLossNotice(winAdData.getPrice()); //竞败上报
            doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mNativeAd=null", getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        return mNativeAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void destroyAd() {
        mNativeAd = null;
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }
    }

    @Override
    public String getParentAdId() {
        return mNativeAd != null ? mNativeAd.getRequestId() : "zy_native_view";
    }

    @Override
    public Object getAdObj() {
        return mNativeAd;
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
