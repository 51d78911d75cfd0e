/*
 * Adapts a Tanx SDK table-screen interstitial ad to the base interstitial bridge. toLoadAd creates
 * a loader and requests an ad for the position id, and the load listener keeps the first returned
 * ad and reports success or failure to the bridge. getEcpm and getRawEcpm read that ad's bid
 * price. bidSuccess and bidFail write the auction outcome into its bidding info and send it
 * through the same loader, and toShowAd binds the play callbacks before showing. The loader and ad
 * fields are the only shared state, and destroyAd clears both.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.os.SystemClock;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TXInterstitialAdapter extends BaseInterstitialBridge {

    private static final String TAG = "TXInterstitialAdapter";
    private static final String FRONT = "TX";
    private static final String ADVERTISERS = "tanx";

    /**
     * Set only by a successful load callback; the bid reports also need mITanXAdLoader to be
     * non-null.
     */
    private ITanxTableScreenExpressAd mITanxTableScreenExpressAd;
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
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public boolean isUsable() {
        // With no loaded ad or no loader this is false; otherwise the ad stays usable until the
        // time since the bridge's cache start reaches its default cache time.
        return mITanXAdLoader != null && mITanxTableScreenExpressAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isNotifyBidding) {
        // The ad carries the bidding info and the loader sends the report, so both must exist; if
        // either is missing, only an error log is uploaded and doBidFail is not called.
        if (mITanxTableScreenExpressAd != null && mITanXAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxTableScreenExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(false);
            // On a loss, the win price is the winner's price from winAdData, while the ad price
            // stays this adapter's own price.
            biddingInfo.setWinPrice(winAdData.getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxTableScreenExpressAd.setBiddingResult(biddingInfo);
            List<ITanxAdBidding> list = new ArrayList<>();
            list.add(mITanxTableScreenExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈插屏广告发起竞败上报");
            // The SDK call takes a list, so the single ad is wrapped; its callback only logs, and
            // doBidFail runs straight after without waiting for it.
            mITanXAdLoader.biddingResult(list, biddingResultInfo -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈插屏广告竞败上报回调"));
            doBidFail(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxTableScreenExpressAd=" + mITanxTableScreenExpressAd + ",mITanXAdLoader=" + mITanXAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mITanxTableScreenExpressAd != null && mITanXAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxTableScreenExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(true);
            // On a win, the win price and the ad price are both this adapter's own getPrice value.
            biddingInfo.setWinPrice(getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxTableScreenExpressAd.setBiddingResult(biddingInfo);
            List<ITanxAdBidding> list = new ArrayList<>();
            list.add(mITanxTableScreenExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈插屏广告发起竞胜上报");
            mITanXAdLoader.biddingResult(list, biddingResultInfo -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈插屏广告竞胜上报回调"));
            doBidSuccess(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxTableScreenExpressAd=" + mITanxTableScreenExpressAd + ",mITanXAdLoader=" + mITanXAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void destroyAd() {
        // The ad reference is dropped even when no loader exists, so afterwards isUsable is false
        // and both bid reports take their error-log path.
        if (null != mITanXAdLoader) {
            mITanXAdLoader.destroy();
            mITanXAdLoader = null;
        }
        mITanxTableScreenExpressAd = null;
    }

    @Override
    public int getEcpm() {
        if (mITanxTableScreenExpressAd != null) {
            long ecpm = 0;
            try {
                // A bid price of 1500 gives 1500; for a value beyond int range,
                // BigDecimal.intValue keeps only the low 32 bits. Any exception while reading is
                // logged with the last value read, and the bridge's exception default price is
                // returned.
                ecpm = mITanxTableScreenExpressAd.getBidInfo().getBidPrice();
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
        if (mITanxTableScreenExpressAd != null) {
            try {
                // If reading the request id throws, the fixed tag plus the exception text is
                // returned; with no ad, the bare tag is returned.
                return mITanxTableScreenExpressAd.getRequestId();
            } catch (Exception e) {
                return "tx_interstitial" + e;
            }
        } else {
            return "tx_interstitial";
        }
    }

    @Override
    public String getRawEcpm() {
        if (mITanxTableScreenExpressAd != null) {
            // Unlike getEcpm, nothing is caught here, and null means no ad is loaded.
            return String.valueOf(mITanxTableScreenExpressAd.getBidInfo().getBidPrice());
        } else {
            return null;
        }
    }

    @Override
    public void toLoadAd() {
        // A new loader is created for each load from the bridge's context, and the slot turns
        // click-to-close off.
        mITanXAdLoader = TanxSdk.getSDKManager().createAdLoader(getContext());
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .pid(getPosId()) // 广告位id
                .setClickAdClose(false)
                .build();

        loadAndSetAdLoadListener(mITanXAdLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity) {
        // Callbacks are bound before showAd so that display events reach the bridge; a successful
        // load must come first, because the ad is used without a null check.
        setAdPlayEventListener();
        mITanxTableScreenExpressAd.showAd(activity);
    }

    private void loadAndSetAdLoadListener(ITanxAdLoader tanxAdLoader, TanxAdSlot adSlot) {
        tanxAdLoader.loadTableScreenAd(adSlot, new ITanxAdLoader.OnAdLoadListener<ITanxTableScreenExpressAd>() {
            @Override
            public void onLoaded(List<ITanxTableScreenExpressAd> list) {
                // Only the first ad in the list is kept; a null or empty list counts as a load
                // failure, not a success.
                if (list != null && !list.isEmpty()) {
                    mITanxTableScreenExpressAd = list.get(0);
                    doAdLoadSuccess();
                } else {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈插屏广告加载成功，但是返回对象为空。list=" + list);
                }
            }

            @Override
            public void onError(TanxError tanxError) {
                // SDK errors pass through with the SDK's own code and message, while a timeout
                // uses a fixed code.
                doAdLoadFailed(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onTimeOut() {
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈插屏广告请求超时");
            }
        });
    }

    private void setAdPlayEventListener() {

        mITanxTableScreenExpressAd.setOnTableScreenAdListener(new ITanxTableScreenExpressAd.OnTableScreenAdListener() {
            @Override
            public void onAdShow(ITanxAd iTanxAd) {
                doAdImp();
            }

            @Override
            public void onAdClicked(TanxAdView v, ITanxAd iTanxAd) {
                doAdClick();
            }

            // 广告关闭
            @Override
            public void onAdClose() {
                doAdClose();
            }

            @Override
            public void onAdShake() {
                LogUtilsBridge.writeD(getLogTag(), "onAdShake");
            }

            @Override
            public void onError(TanxError tanxError) {
                doAdShowFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            // Commit confirmations are ignored; impressions and clicks are already counted by
            // onAdShow and onAdClicked.
            @Override
            public void onExposureCommitSuccess(ITanxAd iTanxAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxAd iTanxAd) {

            }
        });
    }
}
