/*
 * Keeps one adapter's Octopus ad and routes its SDK events to that adapter's bridge. As the load
 * listener, onAdLoaded stores the ad before reporting success, so later price, win, loss,
 * usability and request id calls find it. Each of those checks the ad first; when it is null, the
 * holder logs an error report or falls back instead of calling the SDK.
 */
package com.kc.openset.advertisers.zy;

import android.os.SystemClock;

import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼广告对象的公共处理（加载回调、价格、竞价上报、缓存判断），六种章鱼广告适配器共用
 */
public class ZYAdHolder<T extends OctopusAd> implements Octopus.LoadListener<T> {

    private final BaseBridge bridge;
    public T ad;  //章鱼广告对象

    public ZYAdHolder(BaseBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onAdLoaded(T ad) {
        this.ad = ad;
        bridge.doAdLoadSuccess(); //广告加载成功
    }

    @Override
    public void onAdFailed(int code, String msg) {
        bridge.doAdLoadFailed(String.valueOf(code), msg);
    }

    public int getEcpm() {
        if (ad != null) {
            return ad.getPrice();
        }
        bridge.requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return bridge.getAdObjIsNullBidDefaultPrice();
    }

    public void bidSuccess() {
        if (ad != null) {
            // The win notice carries the second price that BaseConfig derives from the bridge's
            // price, not the ad's own price, and the same number goes into the report text.
            int price = BaseConfig.getSecondPrice(bridge.getPrice());
            ad.sendWinNotice(price); //竞胜上报
            bridge.doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            bridge.requestErrorLogUpLoad(String.valueOf(70016), " ad=null", bridge.getErrorTypeOther());
        }
    }

    public void bidFail(WinAdData winAdData, boolean isSkip) {
        // A skipped loss sends no notice and makes no report at all.
        if (isSkip) {
            return;
        }
        if (ad != null) {
            ad.sendLossNotice(winAdData.getPrice()); //竞败上报
            bridge.doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            bridge.requestErrorLogUpLoad(String.valueOf(70017), " ad=null", bridge.getErrorTypeOther());
        }
    }

    public boolean isUsable() {
        // The cache start time is subtracted from SystemClock.elapsedRealtime(). For example, a
        // start at 1000 ms with a 60000 ms limit stays usable up to 60999 ms.
        return ad != null && SystemClock.elapsedRealtime() - bridge.getStartCacheTime() < bridge.getDefaultCacheTime();
    }

    public String getParentAdId(String defaultId) {
        return ad != null ? ad.getRequestId() : defaultId;
    }
}
