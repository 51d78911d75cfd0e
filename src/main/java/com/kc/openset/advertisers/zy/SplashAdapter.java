package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;
import com.octopus.ad.SplashAd;

/**
 * 章鱼开屏广告加载以及处理类
 */
public class SplashAdapter extends BaseSplashBridge {

    private static final String TAG = "ZYSplashAdapter";

    private SplashAd mSplashAd;  //章鱼开屏广告对象

    @Override
    public void toLoadAd() {
        Octopus.loadSplashAd(getPosId(), new Octopus.LoadListener<SplashAd>() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                mSplashAd = ad;
                doAdLoadSuccess(); //广告加载成功
            }

            @Override
            public void onAdFailed(int code, String msg) {
                doAdLoadFailed(String.valueOf(code), msg);
            }
        });
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup container) {
        mSplashAd.showAd(container, new OctopusAd.InteractionListener() {
            @Override
            public void onAdShown() {
                doAdImp(); //开屏曝光事件上报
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
        if (mSplashAd != null) {
            return mSplashAd.getPrice();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mSplashAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice());
            mSplashAd.sendWinNotice(price); //竞胜上报
            doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mSplashAd=null", getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        if (isSkip) {
            return;
        }
        if (mSplashAd != null) {
            mSplashAd.sendLossNotice(winAdData.getPrice()); //竞败上报
            doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mSplashAd=null", getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        return mSplashAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void destroyAd() {
        mSplashAd = null;
    }

    @Override
    public String getParentAdId() {
        return mSplashAd != null ? mSplashAd.getRequestId() : "zy_splash";
    }

    @Override
    public Object getAdObj() {
        return mSplashAd;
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
