/*
 * Loads an interstitial through the ad SDK with a ZYAdHolder as load listener and, on show, lets
 * the SDK display it in the given activity while its shown, clicked and closed callbacks become
 * host events. The ad renders itself, so no view is passed to the host, and price, bid results,
 * usability and the parent id come from the holder.
 */
package com.kc.openset.advertisers.zy;

import android.app.Activity;

import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.octopus.ad.InterstitialAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼插屏广告加载以及处理类
 */
public class InterstitialAdapter extends BaseInterstitialBridge {

    private static final String TAG = "ZYInterstitialAdapter";

    private final ZYAdHolder<InterstitialAd> mAd = new ZYAdHolder<>(this);  //章鱼插屏广告对象

    @Override
    public void toLoadAd() {
        Octopus.loadInterstitialAd(getPosId(), mAd);
    }

    @Override
    public void toShowAd(Activity activity) {
        // Requires a completed load, since mAd.ad is dereferenced directly; events carry no view
        // because the SDK presents the ad itself.
        mAd.ad.showAd(activity, new OctopusAd.InteractionListener() {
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
        // Drops the reference only; afterwards getAdObj gives null and a show without a new load
        // would hit a null ad.
        mAd.ad = null;
    }

    @Override
    public String getParentAdId() {
        // The base id zy_interstitial is passed to the holder, which returns the final parent id.
        return mAd.getParentAdId("zy_interstitial");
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
