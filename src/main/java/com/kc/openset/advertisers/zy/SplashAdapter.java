/*
 * Connects one Octopus splash ad to the platform's splash bridge. toLoadAd gives the ZYAdHolder to
 * Octopus as the load listener, so the loaded ad lands in the holder and load success or failure
 * is reported on this bridge. toShowAd then shows that ad in the container and turns its shown,
 * click and close callbacks into the bridge's reports. Price, bid notices, usability and parent id
 * all go through the holder, so a load must succeed before the ad is shown.
 */
package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.view.ViewGroup;

import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;
import com.octopus.ad.SplashAd;

/**
 * 章鱼开屏广告加载以及处理类
 */
public class SplashAdapter extends BaseSplashBridge {

    private static final String TAG = "ZYSplashAdapter";

    private final ZYAdHolder<SplashAd> mAd = new ZYAdHolder<>(this);  //章鱼开屏广告对象

    @Override
    public void toLoadAd() {
        Octopus.loadSplashAd(getPosId(), mAd);
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup container) {
        // Needs a loaded ad in mAd: the field is null before onAdLoaded and after destroyAd.
        mAd.ad.showAd(container, new OctopusAd.InteractionListener() {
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
        // With the ad cleared, isUsable turns false and getParentAdId falls back to "zy_splash".
        mAd.ad = null;
    }

    @Override
    public String getParentAdId() {
        return mAd.getParentAdId("zy_splash");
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
