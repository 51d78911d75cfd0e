package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.octopus.ad.NativeExpressAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼信息流模板广告加载以及处理类
 */
public class NativeAdapter extends BaseNativeBridge {

    private static final String TAG = "ZYNativeAdapter";

    private NativeExpressAd mNativeExpressAd;  //章鱼信息流模板广告对象
    private View mAdView;  //广告视图

    @Override
    public void toLoadAd() {
        Octopus.loadNativeExpressAd(getPosId(), new Octopus.LoadListener<NativeExpressAd>() {
            @Override
            public void onAdLoaded(NativeExpressAd ad) {
                mNativeExpressAd = ad;
                doAdLoadSuccess(); //广告加载成功
            }

            @Override
            public void onAdFailed(int code, String msg) {
                doAdLoadFailed(String.valueOf(code), msg);
            }
        });
    }

    @Override
    public void toShowAd(Activity activity) {
        mAdView = mNativeExpressAd.getAdView(activity, new OctopusAd.InteractionListener() {
            @Override
            public void onAdShown() {
                doAdImp(mAdView); //曝光事件上报
            }

            @Override
            public void onAdClicked() {
                doAdClick(mAdView); //点击事件上报
            }

            @Override
            public void onAdClosed() {
                doAdClose(mAdView); //关闭事件上报
            }
        });
        viewLoadToShow(mAdView);
    }

    @Override
    public int getEcpm() {
        if (mNativeExpressAd != null) {
            return mNativeExpressAd.getPrice();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mNativeExpressAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice());
            mNativeExpressAd.sendWinNotice(price); //竞胜上报
            doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mNativeExpressAd=null", getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        if (isSkip) {
            return;
        }
        if (mNativeExpressAd != null) {
            mNativeExpressAd.sendLossNotice(winAdData.getPrice()); //竞败上报
            doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mNativeExpressAd=null", getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        return mNativeExpressAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void destroyAd() {
        mNativeExpressAd = null;
        mAdView = null;
    }

    @Override
    public String getParentAdId() {
        return mNativeExpressAd != null ? mNativeExpressAd.getRequestId() : "zy_native";
    }

    @Override
    public Object getAdObj() {
        return mNativeExpressAd;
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
