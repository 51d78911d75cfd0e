/*
 * Loads express splash ads in two modes: an async pre-request that only goes to the network, or a
 * sync request that first picks a cached ad and otherwise falls back to a real-time request. The
 * sync path runs chooseRtbAd in the background; network results come back through onSuccess to
 * handleExpressSplashResponse and then executeRtbAdSucc. Success and error both end in
 * synchronized callbacks that share the isCallback flag, so the listener hears at most one
 * outcome, and nothing once hasTimeOut is set. Each response is also handed to a background
 * caching task after delivery.
 */
package com.alimm.tanx.core.ad.ad.splash.model;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.splash.TanxSplashAd;
import com.alimm.tanx.core.ad.ad.splash.cache.ExpressSplashCacheManager;
import com.alimm.tanx.core.ad.ad.splash.cache.SplashCacheManager;
import com.alimm.tanx.core.ad.bean.AdInfo;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.ut.impl.TanxSplashUt;
import com.alimm.tanx.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BackgroundExecutor;
import unnamed.ErrorReportingTask;

public class ExpressSplashAdModel extends SplashModel {

    private static final String TAG = "ExpressSplashAdModel";
    private static final String EXPRESS_SPLASH_AD_CACHE_PATH = "ad/express/splash";
    private static final String EXPRESS_SPLASH_AD_RESPONSE_CACHE_PATH = "ad/express/response";

    /**
     * Set by sendRequest and read when the response arrives, to decide whether the listener still
     * waits for a result.
     */
    boolean isSyncReq;//是否是同步请求
    /**
     * Becomes true on the first listener callback and is never reset here, so this instance
     * delivers one result.
     */
    private volatile boolean isCallback = false;

    public ExpressSplashAdModel() {
        // Uses the application context from the SDK rather than a caller's context.
        this.mContext = TanxCoreSdk.getApplication();
    }

    public AdInfo getAdInfo2Pid() {
        // An adSlot left null gives an empty pid, so the lookup runs with "" as the key.
        ExpressSplashCacheManager.getInstance().trimLocalCache2Json();//整理本地缓存
        String pid = adSlot != null ? adSlot.getPid() : "";
        AdInfo adInfo = getAdInfoFromCache(pid);
        LogUtils.d(TAG, "chooseAd:  hasAdInfo = " + (adInfo != null));
        // A cached AdInfo with an adCount of zero or less is treated like a missing one and
        // records ERROR_NO_AD_ITEM.
        if (adInfo == null || adInfo.getAdCount() <= 0) {
            mLoadDataCode = UtErrorCode.ERROR_NO_AD_ITEM.getIntCode();
            LogUtils.e(TAG, "chooseAd: 无广告节点");
        } else {
            return adInfo;
        }
        return null;
    }

    /**
     * 从缓存中选取处于投放期且素材已缓存的广告，没有可用缓存且未超时时发起实时请求
     */
    private void chooseRtbAd() {
        AdInfo adInfo = getAdInfo2Pid();
        if (adInfo != null) {
            List<BidInfo> bidInfoList = adInfo.getBidInfoList();
            TanxSplashAd tanxSplashAd = null;
            BidInfo bidInfo = null;
            boolean isCachedData = false; //是否存在处于投放期内的广告
            boolean hasFoundInWindowTime = false; //是否找到投放期内且素材已缓存的广告
            // Only the break sets hasFoundInWindowTime, so after the loop it is true only when a
            // bid is in its release window and has cached assets; bidInfo and tanxSplashAd then
            // still refer to that bid.
            for (BidInfo bidInfoIterator : bidInfoList) {
                bidInfo = bidInfoIterator;
                tanxSplashAd = new TanxSplashAd(adSlot, bidInfo, adInfo.getRequestId(), 0, getScene());
                if (!isDuringRelease(bidInfo)) {
                    LogUtils.d(TAG, "chooseAd: 不在投放期 bidInfo = " + bidInfo);
                    TanxSplashUt.utSplashJsonCheck(tanxSplashAd, 0, false, UtErrorCode.ERROR_AD_NOT_IN_DURING_RELEASE.getIntCode());
                    mLoadDataCode = UtErrorCode.ERROR_AD_NOT_IN_DURING_RELEASE.getIntCode();
                } else {
                    isCachedData = true; //在投放期内，但素材可能未缓存
                    TanxSplashUt.utSplashJsonCheck(tanxSplashAd, 0, true, 0);
                    if (isAssetCachedAndReplacePath(bidInfo)) {
                        hasFoundInWindowTime = true;
                        break;
                    } else {
                        hasFoundInWindowTime = false;
                    }
                }
            }
            if (!hasFoundInWindowTime) {
                // For example, one bid in its window with uncached assets gives
                // ERROR_NO_CACHED_ASSET; no bids in their window gives ERROR_NO_AD_DURING_RELEASE.
                mLoadDataCode = isCachedData ? UtErrorCode.ERROR_NO_CACHED_ASSET.getIntCode() : UtErrorCode.ERROR_NO_AD_DURING_RELEASE.getIntCode();
                // The report is built with a null bid, since no bid qualified.
                tanxSplashAd = new TanxSplashAd(adSlot, null, adInfo.getRequestId(), 0, getScene());
                TanxSplashUt.utSplashCacheExist(tanxSplashAd, 0, false, mLoadDataCode);
            } else {
                LogUtils.d(TAG, "chooseAd: isAssetExists bidInfo = " + bidInfo);
                // A usable cached ad found after the timeout is reported but not delivered, and no
                // real-time request follows.
                if (hasTimeOut) {
                    TanxSplashUt.utSplashCacheExist(tanxSplashAd, 0, false, mLoadDataCode = (UtErrorCode.ERROR_AD_TIME_OUT.getIntCode()));
                    return;
                } else {
                    callBack2Succ(adInfo, Collections.singletonList(tanxSplashAd));
                    TanxSplashUt.utSplashTimer(tanxSplashAd, 0, true, 0);
                    TanxSplashUt.utSplashCacheExist(tanxSplashAd, 0, true, 0);
                    return;
                }
            }
        }
        //无缓存时 且并未超时，走正常请求流程
        if (!hasTimeOut) {
            fromType = 1;
            LogUtils.d(TAG, "获取本地缓存无缓存 开始走实时请求逻辑---------" + System.currentTimeMillis());
            // The sync path always passes 0 as the timeout here, whatever timeout sendRequest was
            // given.
            super.sendRequest(adSlot, requestListener, 0);
        }
    }

    @Override
    public void sendRequest(boolean isSyncReq, TanxAdSlot adSlot, ITanxRequestLoader.ITanxRequestListener requestListener) {
        // Forwards with a timeout of 0.
        sendRequest(isSyncReq, adSlot, requestListener, 0);
    }

    @Override
    public void sendRequest(boolean isSyncReq, TanxAdSlot adSlot, ITanxRequestLoader.ITanxRequestListener requestListener, long timeout) {
        this.adSlot = adSlot;
        this.isSyncReq = isSyncReq;
        this.requestListener = requestListener;
        if (!isSyncReq) {
            // Pre-requests are marked non-realtime and sent without top creatives; the listener is
            // still stored, but handleExpressSplashResponse only delivers results when isSyncReq
            // is true.
            adSlot.setRealtimeRequest(false);
            adSlot.setTopCreatives(null);
            super.sendRequest(adSlot, requestListener, timeout);
            LogUtils.d(TAG, "发起预请求 timeOut=" + timeout);
        } else {
            // A synchronous request runs chooseRtbAd in the background; if that run fails, the
            // message string is reported through callBack2Error as a TanxError.
            BackgroundExecutor.execute(new ErrorReportingTask(() -> chooseRtbAd(), s -> callBack2Error(null, new TanxError(s))));
        }
    }

    @Override
    public void onSuccess(AdInfo adInfo) {
        handleExpressSplashResponse(adInfo);
    }

    private void handleExpressSplashResponse(AdInfo adInfo) {
        try {
            LogUtils.d(TAG, "handleRequestCallback: adInfo = " + adInfo);
            if (isSyncReq) {
                if (!hasTimeOut) {
                    if (isBidNotValid(adInfo)) {
                        TanxError tanxError = new TanxError(adInfo != null ? adInfo.getRequestId() : "", "adInfo adCount is null");
                        callBack2Error(adInfo, tanxError);
                    } else {
                        // Only the first bid of the first seat is read here, for logging; if the
                        // list is empty, the exception goes to the catch below and is reported as
                        // an error.
                        BidInfo bidInfo = adInfo.getSeatList().get(0).getBidList().get(0);
                        LogUtils.d(TAG, "bidInfo: " + " = " + bidInfo);
                        executeRtbAdSucc(adInfo);
                    }
                }
            }
            // Caching runs after the callback, in the background, so it does not delay delivery.
            cacheAndManageAsset(adInfo);
        } catch (Exception e) {
            LogUtils.e(TAG, "handleRequestResponse: " + e);
            // Any exception during handling becomes a CRASH_ERROR message under the response's
            // request id, or "" when adInfo is null.
            TanxError tanxError = new TanxError(adInfo != null ? adInfo.getRequestId() : "", "handleRequestResponse" + UtErrorCode.CRASH_ERROR.getMsg());
            callBack2Error(adInfo, tanxError);
        }
    }

    @Override
    public void callBackError(ITanxRequestLoader.ITanxRequestListener requestListener, TanxError tanxError) {
        // The listener argument is dropped; the one-argument superclass method is used.
        super.callBackError(tanxError);
    }

    private void cacheAndManageAsset(AdInfo adInfo) {
        // A null response skips caching but has already gone through the callback logic above.
        if (adInfo == null) {
            LogUtils.d(TAG, "cacheAndManageAsset adInfo is null");
            return;
        }
        BackgroundExecutor.execute(new ErrorReportingTask(new tanxc_new(this, adInfo)));
    }

    private void executeRtbAdSucc(AdInfo adInfo) {
        List<TanxSplashAd> tanxSplashAds = new ArrayList<>();
        // Seats with a null or empty bid list are skipped; a null bid inside a list is still
        // wrapped, only its log line is skipped.
        for (int i = 0; i < adInfo.getSeatList().size(); i++) {
            List<BidInfo> bidInfoList = adInfo.getSeatList().get(i).getBidList();
            if (bidInfoList == null || bidInfoList.isEmpty()) {
                continue;
            }
            for (BidInfo bidInfo : bidInfoList) {
                LogUtils.d(TAG, "handleRequestCallback: bidInfo = " + bidInfo);
                if (bidInfo != null) {
                    LogUtils.d(TAG, "handleRequestCallback: 素材地址 = " + bidInfo.getCreativePath());
                }
                // Real-time results pass 1 in this argument, where cached results pass 0.
                TanxSplashAd tanxSplashAd = new TanxSplashAd(adSlot, bidInfo, adInfo.getRequestId(), 1, getScene());
                tanxSplashAds.add(tanxSplashAd);
            }
        }
        callBack2Succ(adInfo, tanxSplashAds);
    }

    private synchronized void callBack2Succ(AdInfo adInfo, List<TanxSplashAd> tanxSplashAds) {
        // Results that arrive after the timeout are dropped without calling cancel or notifying
        // the timer.
        if (!hasTimeOut) {
            cancel();
            timerCancelNotify(adInfo, true, 0);
            // Both callbacks are synchronized and set isCallback before the listener runs, so at
            // most one of a success and an error reaches it, even if the listener throws.
            if (requestListener != null && !isCallback) {
                isCallback = true;
                requestListener.onSuccess(tanxSplashAds);
            }
        }
    }

    @Override
    public SplashCacheManager getCacheManager() {
        return ExpressSplashCacheManager.getInstance();
    }

    @Override
    public void requestSucc(AdInfo adInfo) {
        // Cancelled requests skip checkSuccess.
        if (!isCancel) {
            checkSuccess(adInfo);
        }
    }

    private synchronized void callBack2Error(AdInfo adInfo, TanxError tanxError) {
        if (!hasTimeOut) {
            cancel();
            // When no error object is given, the timer is notified with -9999 as the code.
            timerCancelNotify(adInfo, false, tanxError != null ? tanxError.getCode() : -9999);
            // Shares the isCallback guard with callBack2Succ, so an error after a delivered
            // success is not passed on.
            if (requestListener != null && !isCallback) {
                isCallback = true;
                requestListener.onError(tanxError);
            }
        }
    }
}
