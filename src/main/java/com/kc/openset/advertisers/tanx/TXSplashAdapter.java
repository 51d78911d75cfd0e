/*
 * Adapts a Tanx SDK splash express ad to the base splash bridge. toLoadAd builds a one-ad slot and
 * a loader, and the load listener keeps the first returned ad and reports success or failure.
 * toShowAd binds callbacks, then adds the ad's view to the caller's container. The auction outcome
 * is written into the ad's bidding info and sent through the same loader, except for a loss
 * flagged as skipped. The loader and ad fields are the shared state: isUsable and the bid reports
 * need both, and destroyAd clears both.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdLoadType;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TXSplashAdapter extends BaseSplashBridge {

    private static final String TAG = "TxSplashAdapter";
    private static final String FRONT = "TX";
    private static final String ADVERTISERS = "tanx";

    /**
     * Assigned only in onLoaded from the first element of a non-empty list.
     */
    private ITanxSplashExpressAd mITanxSplashExpressAd;
    private ITanxAdLoader mITanXAdLoader;

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public int getDefaultCacheTime() {
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, so a splash ad cached at elapsed time 5,000 ms
        // stays usable until just before 86,405,000 ms.
        return 24 * 60 * 60 * 1000;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public boolean isUsable() {
        // False with no ad or no loader; otherwise the age since the bridge's cache start is
        // compared with the one-day window above.
        return mITanXAdLoader != null && mITanxSplashExpressAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        // A skipped loss returns at once: no bidding info is changed, nothing is reported to the
        // SDK, doBidFail is not called and no error is logged.
        if (isSkip) {
            return;
        }
        // The ad carries the bidding info and the loader sends it, so both are required; if either
        // is missing, only an error log is uploaded.
        if (mITanxSplashExpressAd != null && mITanXAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxSplashExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(false);
            // On a loss, the win price is the winner's price from winAdData, while the ad price
            // stays this adapter's own price.
            biddingInfo.setWinPrice(winAdData.getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxSplashExpressAd.setBiddingResult(biddingInfo);
            List<ITanxAdBidding> list = new ArrayList<>();
            list.add(mITanxSplashExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告发起竞败上报");
            // The single ad is wrapped in a list for the SDK call, whose callback only logs;
            // doBidFail follows immediately.
            mITanXAdLoader.biddingResult(list, biddingResultInfo -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告竞败上报回调"));
            doBidFail(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxSplashExpressAd=" + mITanxSplashExpressAd + ",mITanXAdLoader=" + mITanXAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mITanxSplashExpressAd != null && mITanXAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxSplashExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(true);
            // On a win, the win price and the ad price are both this adapter's own getPrice value.
            biddingInfo.setWinPrice(getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxSplashExpressAd.setBiddingResult(biddingInfo);
            List<ITanxAdBidding> list = new ArrayList<>();
            list.add(mITanxSplashExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告发起竞胜上报");
            mITanXAdLoader.biddingResult(list, biddingResultInfo -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈开屏广告竞胜上报回调"));
            doBidSuccess(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxSplashExpressAd=" + mITanxSplashExpressAd + ",mITanXAdLoader=" + mITanXAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void destroyAd() {
        // The ad reference is cleared even without a loader, so isUsable becomes false and both
        // bid reports go to their error-log branch.
        if (null != mITanXAdLoader) {
            mITanXAdLoader.destroy();
            mITanXAdLoader = null;
        }
        mITanxSplashExpressAd = null;
    }

    @Override
    public int getEcpm() {
        if (mITanxSplashExpressAd != null) {
            long ecpm = 0;
            try {
                // A bid price of 800 returns 800; values beyond int range keep only the low 32
                // bits through BigDecimal.intValue. Any exception is logged with the last value
                // read and answered with the bridge's exception default price.
                ecpm = mITanxSplashExpressAd.getBidInfo().getBidPrice();
                return new BigDecimal(ecpm).intValue();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + e);
                return getExceptionBidDefaultPrice();
            }
        } else {
            // With no ad loaded, the bridge's null-object default price is returned.
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getParentAdId() {
        if (mITanxSplashExpressAd != null) {
            try {
                // If reading the request id throws, the fixed tag plus the exception text is
                // returned; without an ad, the bare tag is returned.
                return mITanxSplashExpressAd.getRequestId();
            } catch (Exception e) {
                return "tx_splash" + e;
            }
        } else {
            return "tx_splash";
        }
    }

    @Override
    public String getRawEcpm() {
        if (mITanxSplashExpressAd != null) {
            // No exception handling here, and null means no ad is loaded.
            return String.valueOf(mITanxSplashExpressAd.getBidInfo().getBidPrice());
        } else {
            return null;
        }
    }

    @Override
    public void toLoadAd() {
        // Requests exactly one ad for the bridge's position id, with the feedback dialog enabled
        // and a plain load type.
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1) //请求广告数量
                .pid(getPosId()) // 广告位id

                .setFeedBackDialog(true)
                .setLoadType(TanxAdLoadType.LOAD)
                .build();

        // The loader is created after the slot and kept in the field, so the bid reports and
        // destroyAd use this same loader.
        mITanXAdLoader = TanxSdk.getSDKManager().createAdLoader(getContext());
        loadAndSetAdLoadListener(mITanXAdLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity, ViewGroup viewGroup) {
        // Callbacks are bound before the view is attached so that render and show events reach the
        // bridge; this requires a loaded ad, since the ad is used without a null check.
        setAdPlayEventListener();
        viewGroup.addView(mITanxSplashExpressAd.getAdView(activity));
    }

    private void loadAndSetAdLoadListener(ITanxAdLoader tanxAdLoader, TanxAdSlot adSlot) {
        tanxAdLoader.loadSplashAd(adSlot, new ITanxAdLoader.OnAdLoadListener<ITanxSplashExpressAd>() {
            @Override
            public void onLoaded(List<ITanxSplashExpressAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is kept; a null or empty list becomes a load failure with
                    // a fixed code.
                    mITanxSplashExpressAd = list.get(0);
                    doAdLoadSuccess();
                } else {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈开屏广告加载成功，但是返回对象为空。list=" + list);
                }
            }

            @Override
            public void onError(TanxError tanxError) {
                // SDK load errors keep the SDK's code and message; a timeout gets a fixed code
                // instead.
                doAdLoadFailed(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onTimeOut() {
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈开屏广告请求超时");
            }
        });
    }

    private void setAdPlayEventListener() {
        LogUtilsBridge.writeD(TAG, "绑定广告监听");
        mITanxSplashExpressAd.setOnSplashAdListener(new ITanxSplashExpressAd.OnSplashAdListener() {
            @Override
            public void onAdRender(ITanxSplashExpressAd iTanxSplashExpressAd) {
                LogUtilsBridge.writeD(getLogTag(), "onAdRender");
            }

            @Override
            public void onAdShow() {
                doAdImp();
            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {
                // Clicks are counted from the click-commit callback, not onAdClicked, which does
                // nothing.
                doAdClick();
            }

            @Override
            public void onAdShake() {
                LogUtilsBridge.writeD(getLogTag(), "onAdShake");
            }

            // Display errors become show failures carrying the SDK code and message.
            @Override
            public void onShowError(TanxError tanxError) {
                doAdShowFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {
                LogUtilsBridge.writeD(TAG, "onExposureCommitSuccess");
            }

            @Override
            public void onAdFinish() {
                // Finishing maps to a close, while the SDK's closed callback maps to a skip.
                doAdClose();
            }

            @Override
            public void onAdClosed() {
                doAdSkip();
            }
        });
    }
}
