package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.os.SystemClock;

import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.octopus.ad.Octopus;
import com.octopus.ad.RewardVideoAd;

/**
 * 章鱼激励视频广告加载以及处理类
 */
public class RewardAdapter extends BaseRewardBridge {

    private static final String TAG = "ZYRewardAdapter";

    private RewardVideoAd mRewardVideoAd;  //章鱼激励视频广告对象

    @Override
    public void toLoadAd() {
        Octopus.loadRewardVideoAd(getPosId(), new Octopus.LoadListener<RewardVideoAd>() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
                mRewardVideoAd = ad;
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
        mRewardVideoAd.showAd(activity, new RewardVideoAd.RewardListener() {
            @Override
            public void onAdShown() {
                doAdImp(); //曝光事件上报
            }

            @Override
            public void onAdClicked() {
                doAdClick(); //点击事件上报
            }

            @Override
            public void onVideoComplete() {
                doAdVideoEnd(); //激励视频播放完成事件上报
            }

            @Override
            public void onRewarded() {
                doAdReward(); //奖励事件上报
            }

            @Override
            public void onAdClosed() {
                doAdClose(); //关闭事件上报
            }
        });
    }

    @Override
    public int getEcpm() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.getPrice();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mRewardVideoAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice());
            mRewardVideoAd.sendWinNotice(price); //竞胜上报
            doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mRewardVideoAd=null", getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        if (isSkip) {
            return;
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.sendLossNotice(winAdData.getPrice()); //竞败上报
            doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mRewardVideoAd=null", getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        return mRewardVideoAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void destroyAd() {
        mRewardVideoAd = null;
    }

    @Override
    public String getParentAdId() {
        return mRewardVideoAd != null ? mRewardVideoAd.getRequestId() : "zy_reward";
    }

    @Override
    public Object getAdObj() {
        return mRewardVideoAd;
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
