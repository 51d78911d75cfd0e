/*
 * Adapts Tanx SDK reward-video ads to the BaseRewardBridge lifecycle. toLoadAd builds a slot from
 * the position id and media uid, creates a loader and requests reward ads; onLoaded keeps the
 * first returned ad and signals load success to the base. toShowAd attaches the play listener and
 * then shows the ad, and each SDK callback is forwarded to a matching base do* event. Bid win and
 * loss reports need both the stored loader and the stored ad, which destroyAd releases and clears.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.os.SystemClock;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.TanxSdk;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 阿里妈妈激励广告
 */
public class TxRewardAdapter extends BaseRewardBridge {
    /**
     * Returned by getLogTag and used as the tag for every debug log and callback log here.
     */
    private static final String TAG = "TxRewardAdapter";
    private static final String FRONT = "TX";
    private static final String ADVERTISERS = "tanx";

    /**
     * Set in toLoadAd and kept so that bidding reports and destroyAd reach the same loader that
     * made the request.
     */
    private ITanxAdLoader mITanxAdLoader;
    /**
     * Set only when onLoaded receives a non-empty list; every price, bidding and show path reads
     * it.
     */
    private ITanxRewardExpressAd mITanxRewardExpressAd;

    @Override
    public void bidFail(WinAdData winAdData, boolean isTimeOut) {
        // A timed-out auction returns at once, with no loss report and no error log.
        if (isTimeOut) {
            return;
        }
        // The ad supplies the bidding info and the loader sends the report, so both are required;
        // after destroyAd both are null and only the error log is written.
        if (mITanxRewardExpressAd != null && mITanxAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxRewardExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(false);
            // On loss the win price comes from the winning bidder in winAdData, while the ad price
            // is this adapter's own getPrice.
            biddingInfo.setWinPrice(winAdData.getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxRewardExpressAd.setBiddingResult(biddingInfo);
            ArrayList<ITanxAd> tanxAds = new ArrayList<>();
            tanxAds.add(mITanxRewardExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励视频广告发起竞败上报");
            mITanxAdLoader.biddingResult(tanxAds, resultList -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励视频广告竞败上报回调"));
            doBidFail(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxRewardExpressAd=" + mITanxRewardExpressAd + ",mITanxAdLoader=" + mITanxAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mITanxRewardExpressAd != null && mITanxAdLoader != null) {
            TanxBiddingInfo biddingInfo = mITanxRewardExpressAd.getBiddingInfo();
            biddingInfo.setBidResult(true);
            // On a win there is no other price, so win price and ad price are both this adapter's
            // getPrice.
            biddingInfo.setWinPrice(getPrice());
            biddingInfo.setAdPrice(getPrice());
            mITanxRewardExpressAd.setBiddingResult(biddingInfo);
            ArrayList<ITanxAd> tanxAds = new ArrayList<>();
            tanxAds.add(mITanxRewardExpressAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励广告发起竞胜上报");
            mITanxAdLoader.biddingResult(tanxAds, resultList -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈激励广告竞胜上报回调"));
            doBidSuccess(TXInitAdapter.getBidExtraInfo(biddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxRewardExpressAd=" + mITanxRewardExpressAd + ",mITanxAdLoader=" + mITanxAdLoader, getErrorTypeOther());
        }
    }

    @Override
    public void destroyAd() {
        if (mITanxRewardExpressAd != null) {
            mITanxRewardExpressAd.destroy();
            mITanxRewardExpressAd = null;
        }
        if (mITanxAdLoader != null) {
            mITanxAdLoader.destroy();
            mITanxAdLoader = null;
        }
    }

    @Override
    public int getEcpm() {
        if (mITanxRewardExpressAd != null) {
            // Declared outside the try so the catch can log it; it is still 0 if getBidInfo throws
            // before the assignment.
            long bidPrice = 0;
            try {
                bidPrice = mITanxRewardExpressAd.getBidInfo().getBidPrice();
                // A bid of 1500 returns 1500; a long above the int range is not rejected, because
                // BigDecimal.intValue keeps only the low-order 32 bits.
                return new BigDecimal(bidPrice).intValue();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + bidPrice + " 异常信息=" + e);
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            // Uses a different default from the exception path, so a missing ad and a failed price
            // read stay distinguishable.
            return getAdObjIsNullBidDefaultPrice();
        }
    }


    @Override
    public String getParentAdId() {
        if (mITanxRewardExpressAd != null) {
            try {
                return mITanxRewardExpressAd.getRequestId();
            } catch (Exception e) {
                // The exception text is appended to the prefix so the failure shows up in the
                // returned id.
                return "tx_reward" + e;
            }
        }
        return "tx_reward";
    }

    @Override
    public String getRawEcpm() {
        if (mITanxRewardExpressAd != null) {
            // Unlike getEcpm there is no try/catch, and the result is null when no ad is loaded.
            return String.valueOf(mITanxRewardExpressAd.getBidInfo().getBidPrice());
        }
        return null;
    }

    @Override
    public void toLoadAd() {
        //阿里妈妈#请求广告数据
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .pid(getPosId())
                .setMediaUid(getMediaUid())
                .build();
        // The loader is built from the bridge's activity, not from the activity later passed to
        // toShowAd.
        mITanxAdLoader = TanxSdk.getSDKManager().createAdLoader(getActivity());
        loadAndSetAdLoadListener(mITanxAdLoader, adSlot);
    }

    @Override
    public void toShowAd(Activity activity) {
        // The listener goes on before showAd so that no early show callback is missed; this needs
        // a loaded ad that has not been destroyed.
        setAdPlayEventListener();
        //阿里妈妈#广告渲染展示
        mITanxRewardExpressAd.showAd(activity);
    }

    //设置广告加载监听
    private void loadAndSetAdLoadListener(ITanxAdLoader iTanxAdLoader, TanxAdSlot adSlot) {
        iTanxAdLoader.loadRewardAd(adSlot, new ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd>() {
            @Override
            public void onLoaded(List<ITanxRewardExpressAd> iTanxRewardExpressAds) {
                if (iTanxRewardExpressAds != null && !iTanxRewardExpressAds.isEmpty()) {
                    // Only the first ad is kept and any further ads in the list are ignored.
                    mITanxRewardExpressAd = iTanxRewardExpressAds.get(0);
                    doAdLoadSuccess();
                } else {
                    // A null or empty list counts as a load failure even though the SDK reported
                    // success.
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈激励广告加载成功，但是返回对象为空。list=" + iTanxRewardExpressAds);
                }
            }

            @Override
            public void onRewardVideoCached(ITanxRewardExpressAd iTanxRewardExpressAd) {
                // Load success is already signalled in onLoaded, so caching is only logged.
                LogUtilsBridge.writeD(getLogTag(), "onRewardVideoCached");
            }

            @Override
            public void onError(TanxError error) {
                doAdLoadFailed(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onTimeOut() {
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈激励广告请求超时");
            }
        });
    }

    //设置广告播放事件监听
    private void setAdPlayEventListener() {
        //阿里妈妈#设置广告交互回调
        mITanxRewardExpressAd.setOnRewardAdListener(new ITanxRewardExpressAd.OnRewardAdListener() {
            @Override
            public void onAdShow(ITanxRewardVideoAd iTanxRewardVideoAd) {
                // One show callback fires both video start and impression, in that order.
                doAdVideoStart();
                doAdImp();
            }

            @Override
            public void onAdClicked(TanxAdView view, ITanxRewardVideoAd adItemData) {
                doAdClick();
            }

            @Override
            public void onExposureCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxRewardVideoAd iTanxRewardVideoAd) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardAmount, Map<String, Object> extraInfo) {
                // The reward is granted whether or not isRewardValid is true; an invalid reward
                // only adds an error log.
                doAdReward();
                //奖励无效时上报异常日志
                if (!isRewardValid) {
                    requestErrorLogUpLoad(String.valueOf(70032), "阿里妈妈激励广告回调了onRewardArrived方法，但是参数isRewardValid=false（是否发放奖励） rewardType=" + rewardAmount + " extraInfo=" + extraInfo.toString(), getErrorTypeOther());
                }
            }


            @Override
            public void onAdClose() {
                doAdClose();
            }

            @Override
            public void onVideoComplete() {
                doAdVideoEnd();
            }

            @Override
            public void onVideoError(TanxPlayerError tanxPlayerError) {
                // Player errors and general errors both end as show failures that carry the SDK's
                // own error code.
                doAdShowFail(String.valueOf(tanxPlayerError.getCode()), "阿里妈妈激励广告视频播放异常->" + tanxPlayerError.getMessage());
            }

            @Override
            public void onError(TanxError tanxError) {
                doAdShowFail(String.valueOf(tanxError.getCode()), "阿里妈妈激励广告异常->" + tanxError.getMessage());
            }

            @Override
            public void onSkippedVideo() {
                doAdSkip();
            }
        });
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
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the check; if
        // caching began at 10000 ms and the time is now 40000 ms, the 30000 ms age must be below
        // getDefaultCacheTime.
        return mITanxAdLoader != null && mITanxRewardExpressAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }
}
