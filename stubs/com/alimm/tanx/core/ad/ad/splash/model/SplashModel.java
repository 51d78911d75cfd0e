// Stand-in for the Tanx SDK's SplashModel, the base of its splash models: the real-time request
// answers at once with what the caller set (answer), else with one ad built from the slot's pid,
// the cache is the model's cache manager, a bid is in release between its start and end times,
// and the SDK's timer and user-tracking are not rebuilt (a caller sets hasTimeOut).
package com.alimm.tanx.core.ad.ad.splash.model;

import android.content.Context;

import com.alimm.tanx.core.ad.ad.splash.cache.SplashCacheManager;
import com.alimm.tanx.core.ad.bean.AdInfo;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.SeatInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public abstract class SplashModel {
    /** What every real-time request answers when set; unset, one ad built from the slot's pid. */
    public static volatile AdInfo answer;

    protected Context mContext;
    protected TanxAdSlot adSlot;
    protected ITanxRequestLoader.ITanxRequestListener requestListener;
    protected volatile int mLoadDataCode;
    protected volatile boolean hasTimeOut;
    protected volatile boolean isCancel;
    protected volatile int fromType;

    public abstract void sendRequest(boolean isSyncReq, TanxAdSlot adSlot, ITanxRequestLoader.ITanxRequestListener listener);

    public abstract void sendRequest(boolean isSyncReq, TanxAdSlot adSlot, ITanxRequestLoader.ITanxRequestListener listener, long timeout);

    public abstract void onSuccess(AdInfo adInfo);

    public abstract void callBackError(ITanxRequestLoader.ITanxRequestListener listener, TanxError tanxError);

    public abstract SplashCacheManager getCacheManager();

    public abstract void requestSucc(AdInfo adInfo);

    public void sendRequest(TanxAdSlot adSlot, ITanxRequestLoader.ITanxRequestListener listener, long timeout) {
        AdInfo adInfo = answer;
        requestSucc(adInfo != null ? adInfo : ad(adSlot != null ? adSlot.getPid() : ""));
    }

    /** One seat with one bid, whose creative is the given path. */
    static AdInfo ad(String creativePath) {
        BidInfo bid = new BidInfo();
        bid.creativePath = creativePath;
        SeatInfo seat = new SeatInfo();
        seat.bidList = List.of(bid);
        AdInfo adInfo = new AdInfo();
        adInfo.seatList = List.of(seat);
        return adInfo;
    }

    public void callBackError(TanxError tanxError) {
        if (requestListener != null) {
            requestListener.onError(tanxError);
        }
    }

    public void checkSuccess(AdInfo adInfo) {
        onSuccess(adInfo);
    }

    public boolean isBidNotValid(AdInfo adInfo) {
        return adInfo == null || adInfo.getAdCount() <= 0;
    }

    public AdInfo getAdInfoFromCache(String pid) {
        return getCacheManager().getAdInfo(pid);
    }

    public boolean isDuringRelease(BidInfo bidInfo) {
        long now = System.currentTimeMillis();
        return bidInfo.releaseStartTime <= now && now <= bidInfo.releaseEndTime;
    }

    /** The stand-in keeps no asset files, so the creative path stays as it is. */
    public boolean isAssetCachedAndReplacePath(BidInfo bidInfo) {
        return getCacheManager().hasAsset(bidInfo.getCreativePath());
    }

    public int getScene() {
        return 0;
    }

    public void cancel() {
        isCancel = true;
    }

    /** The SDK reports the timer's end to its user-tracking; not rebuilt. */
    public void timerCancelNotify(AdInfo adInfo, boolean success, int code) {
    }
}
