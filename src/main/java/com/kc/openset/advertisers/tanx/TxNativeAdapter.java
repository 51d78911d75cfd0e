/*
 * Wraps a Tanx feed template ad in the BaseNativeBridge lifecycle. toLoadAd creates a loader for
 * the bridge's activity and requests one ad; the first returned ad is stored in
 * mITanxFeedExpressAd, and the bridge is told the load succeeded. The price methods then read that
 * ad's bid price. bidSuccess and bidFail send the auction outcome back through the same loader,
 * and toShowAd attaches event listeners before handing the rendered view to the bridge. destroyAd
 * releases the loader and clears the ad, after which isUsable is false and bid reports take the
 * error-log branch.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TxNativeAdapter extends BaseNativeBridge {
    private static final String TAG = "TxNativeAdapter";
    private static final String FRONT = "TX";
    private static final String ADVERTISERS = "tanx";
    /**
     * Held weakly; the event callbacks pass null to the bridge before toShowAd has run or once the
     * view has been collected.
     */
    private WeakReference<View> mAdView;
    /**
     * Used both to load and to send bidding results, so bid reports need it to still be non-null.
     */
    private ITanxAdLoader mITanxAdLoader;
    /**
     * Assigned only in onLoaded, from the first element of the returned list.
     */
    private ITanxFeedExpressAd mITanxFeedExpressAd;

    @Override
    public void bidFail(WinAdData winAdData, boolean isTimeOut) {
        // A timed-out auction returns without reporting to Tanx or to the module.
        if (isTimeOut) {
            return;
        }
        if (mITanxFeedExpressAd != null && mITanxAdLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = mITanxFeedExpressAd.getBiddingInfo();
            // For a loss, the win price is the competitor's price from winAdData and the ad price
            // is this adapter's own getPrice().
            tanxBiddingInfo.setBidResult(false);
            tanxBiddingInfo.setWinPrice(winAdData.getPrice());
            tanxBiddingInfo.setAdPrice(getPrice());
            mITanxFeedExpressAd.setBiddingResult(tanxBiddingInfo);
            List<ITanxAdBidding> adBiddingList = new ArrayList<>();
            adBiddingList.add(mITanxFeedExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流模板广告发起竞败上报");
            // Tanx expects the result as a list, here holding just this ad; the callback only
            // logs.
            mITanxAdLoader.biddingResult(adBiddingList, resultList -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流模板广告竞败上报回调"));
            // 上报给模块信息
            doBidFail(TXInitAdapter.getBidExtraInfo(tanxBiddingInfo));
        } else {
            // Reached before a load succeeds or after destroyAd; both references go into the
            // message to show which one was missing.
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxFeedExpressAd=" + mITanxFeedExpressAd + ",mITanxAdLoader=" + mITanxAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mITanxFeedExpressAd != null && mITanxAdLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = mITanxFeedExpressAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(true);
            // For a win, the win price and the ad price are both set to this adapter's own
            // getPrice().
            tanxBiddingInfo.setWinPrice(getPrice());
            tanxBiddingInfo.setAdPrice(getPrice());
            mITanxFeedExpressAd.setBiddingResult(tanxBiddingInfo);
            List<ITanxAdBidding> adBiddingList = new ArrayList<>();
            adBiddingList.add(mITanxFeedExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流模板广告发起竞胜上报");
            mITanxAdLoader.biddingResult(adBiddingList, resultList -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流模板广告竞胜上报回调"));
            // 上报给模块信息
            doBidSuccess(TXInitAdapter.getBidExtraInfo(tanxBiddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxFeedExpressAd=" + mITanxFeedExpressAd + ",mITanxAdLoader=" + mITanxAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void destroyAd() {
        if (mITanxAdLoader != null) {
            // The loader is destroyed before the reference is cleared; afterwards isUsable returns
            // false.
            mITanxAdLoader.destroy();
            mITanxAdLoader = null;
        }
        mITanxFeedExpressAd = null;
    }

    @Override
    public int getEcpm() {
        if (mITanxFeedExpressAd != null) {
            long ecpm = 0;
            try {
                // If getBidInfo or getBidPrice throws, ecpm is still 0 in the message and the
                // exception default price is returned.
                ecpm = mITanxFeedExpressAd.getBidInfo().getBidPrice();
                // The long price is narrowed to an int through BigDecimal.intValue.
                return new BigDecimal(ecpm).intValue();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + e);
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getParentAdId() {
        if (mITanxFeedExpressAd != null) {
            try {
                return mITanxFeedExpressAd.getRequestId();
            } catch (Exception e) {
                // The exception text is appended, so this id differs from the plain null-ad value.
                return "tx_native" + e;
            }
        } else {
            return "tx_native";
        }
    }

    @Override
    public String getRawEcpm() {
        if (mITanxFeedExpressAd != null) {
            // Unlike getEcpm, there is no try block here, so an exception from getBidInfo
            // propagates to the caller.
            return String.valueOf(mITanxFeedExpressAd.getBidInfo().getBidPrice());
        } else {
            return null;
        }
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isUsable() {
        // Example: with a start cache time of 1000 ms and a default cache time of 30000 ms, the ad
        // stays usable while elapsedRealtime is below 31000.
        boolean isTime = SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
        return (mITanxAdLoader != null && mITanxFeedExpressAd != null && isTime);
    }

    @Override
    public void toLoadAd() {
        // Requests a single ad with an accepted express view size of 0 and the feedback dialog
        // turned off.
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)
                .pid(getPosId())
                .setExpressViewAcceptedSize(0)
                .setFeedBackDialog(false)
                .build();
        mITanxAdLoader = TanxSdk.getSDKManager().createAdLoader(getActivity());
        // The result arrives asynchronously; success is signalled only after mITanxFeedExpressAd
        // has been set.
        loadAndSetAdLoadListener(mITanxAdLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity) {
        // Listeners are attached before the view is fetched; this requires a successful load,
        // because mITanxFeedExpressAd is dereferenced here.
        setAdPlayEventListener();
        mAdView = new WeakReference<>(mITanxFeedExpressAd.getAdView(activity));
        viewLoadToShow(mAdView.get());
    }

    private void loadAndSetAdLoadListener(ITanxAdLoader tanxAdLoader, TanxAdSlot adSlot) {
        tanxAdLoader.loadFeedAd(adSlot, new ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd>() {
            @Override
            public void onLoaded(List<ITanxFeedExpressAd> iTanxFeedExpressAdList) {
                // A null or empty list is treated as a failure with code 70020, even though the
                // SDK reported success.
                if (iTanxFeedExpressAdList == null || iTanxFeedExpressAdList.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流模板渲染广告加载成功，但是返回对象为空。list=" + iTanxFeedExpressAdList);
                    return;
                }
                // Only the first ad is kept, which matches the slot's adCount of 1.
                mITanxFeedExpressAd = iTanxFeedExpressAdList.get(0);
                doAdLoadSuccess();
            }

            @Override
            public void onError(TanxError tanxError) {
                // The Tanx error code and message are passed through unchanged.
                doAdLoadFailed(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onTimeOut() {
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈信息流模板渲染广告请求超时");
            }
        });
    }

    private void setAdPlayEventListener() {
        mITanxFeedExpressAd.setOnFeedAdListener(new ITanxFeedExpressAd.OnFeedAdListener() {
            @Override
            public void onAdShow(ITanxAd iTanxAd) {
                // Impression, click and close events pass the current view, or null if it is gone.
                doAdImp(mAdView == null ? null : mAdView.get());
            }

            // The exposure and click commit-success callbacks forward nothing to the bridge.
            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {
            }

            @Override
            public void onClick(ITanxAd iTanxAd) {
                doAdClick(mAdView == null ? null : mAdView.get());
            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {
            }

            @Override
            public void onAdClose(ITanxAd iTanxAd) {
                doAdClose(mAdView == null ? null : mAdView.get());
            }

            @Override
            public void onError(String s) {
                // Show errors from the SDK carry only a string, reported under code 70031.
                doAdShowFail(String.valueOf(70031), s);
            }
        });
    }
}
