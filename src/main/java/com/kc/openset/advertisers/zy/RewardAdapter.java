/*
 * Loads a rewarded video through the ad SDK with a ZYAdHolder as load listener and, on show, lets
 * the SDK play it in the given activity while its shown, clicked, video complete, rewarded and
 * closed callbacks are forwarded to the host as the matching events. Price, bid results, usability
 * and the parent id are delegated to the holder, and destroyAd only drops the ad reference.
 */
package com.kc.openset.advertisers.zy;

import android.app.Activity;

import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.octopus.ad.Octopus;
import com.octopus.ad.RewardVideoAd;

/**
 * 章鱼激励视频广告加载以及处理类
 */
public class RewardAdapter extends BaseRewardBridge {

    private static final String TAG = "ZYRewardAdapter";

    private final ZYAdHolder<RewardVideoAd> mAd = new ZYAdHolder<>(this);  //章鱼激励视频广告对象

    @Override
    public void toLoadAd() {
        Octopus.loadRewardVideoAd(getPosId(), mAd);
    }

    @Override
    public void toShowAd(Activity activity) {
        // Needs mAd.ad from a completed load; video end and reward are separate callbacks, so the
        // host gets each as the SDK reports it rather than inferring one from the other.
        mAd.ad.showAd(activity, new RewardVideoAd.RewardListener() {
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
        // Only the reference is cleared; no SDK teardown call is made here.
        mAd.ad = null;
    }

    @Override
    public String getParentAdId() {
        // The base id zy_reward is passed to the holder, which returns the final parent id.
        return mAd.getParentAdId("zy_reward");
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
