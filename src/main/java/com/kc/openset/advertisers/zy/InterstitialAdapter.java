package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.os.SystemClock;

import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.octopus.ad.InterstitialAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼插屏广告加载以及处理类
 */
public class InterstitialAdapter extends BaseInterstitialBridge {

    private static final String TAG = "ZYInterstitialAdapter";

    private InterstitialAd mInterstitialAd;  //章鱼插屏广告对象

    @Override
    public void toLoadAd() {
        Octopus.loadInterstitialAd(getPosId(), new Octopus.LoadListener<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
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
        mInterstitialAd.showAd(activity, new OctopusAd.InteractionListener() {
            @Override
            public void onAdShown() {
                doAdImp(); //曝光事件上报
            }

            @Override
            public void onAdClicked() {
                doAdClick(); //点击事件上报
            }

            @Override
            public void onAdClosed() {
                doAdClose(); //关闭事件上报
            }
        });
    }

    @Override
    public int getEcpm() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.getPrice();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mInterstitialAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice());
            mInterstitialAd.sendWinNotice(price); //竞胜上报
            doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mInterstitialAd=null", getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        if (isSkip) {
            return;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.sendLossNotice(winAdData.getPrice()); //竞败上报
            doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mInterstitialAd=null", getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        return mInterstitialAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void destroyAd() {
        mInterstitialAd = null;
    }

    @Override
    public String getParentAdId() {
        return mInterstitialAd != null ? mInterstitialAd.getRequestId() : "zy_interstitial";
    }

    @Override
    public Object getAdObj() {
        return mInterstitialAd;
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
