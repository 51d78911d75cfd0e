/*
 * Wraps the hailiang SDK's rewarded video behind the bridge base class. toLoadAd sends a request
 * whose load listener stores the returned IMultiAdObject in mRewardVideoAd and reports success or
 * failure. toShowAd plays that object with a listener that passes each playback event to the
 * matching base report. Bidding reads the price through getEcpm, then bidSuccess or bidFail sends
 * the outcome both to the SDK object and to the base reports. The field is the shared state:
 * isUsable, getParentAdId and getAdObj read it, and destroyAd clears it, after which a new load is
 * needed.
 */
package com.kc.openset.advertisers.hl;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;

/**
 * 海量请求激励广告加载以及处理类
 */
public class HLRewardAdapter extends BaseRewardBridge {

    private static final String ADVERTISERS = "hailiang";   //广告来源厂商key

    private static final String TAG = "HLRewardAdapter";

    private static final String FRONT = "HL";   //广告来源缩写

    /**
     * Null until a load callback delivers an object, and null again after destroyAd.
     */
    private IMultiAdObject mRewardVideoAd;  //聚合SDK 激励广告对象

    /**
     * Builds a new request for getPosId on each call, so every toLoadAd sends its own listener.
     */
    private AdRequestParam createAndSetAdLoadListener() {
        return new AdRequestParam.Builder()
                .adslotID(getPosId()) //广告位
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {

                    @Override
                    public void onADLoaded(IMultiAdObject ado) {
                        if (ado != null) {
                            // Stored before doAdLoadSuccess so that getEcpm, isUsable and getAdObj
                            // already see the ad if they are read while that success is reported.
                            mRewardVideoAd = ado;
                            doAdLoadSuccess(); //广告加载成功
                        } else {
                            doAdLoadFailed(String.valueOf(70020), "广告加载成功，但是返回的广告对象为null");
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // The SDK's message is turned into an error code by
                        // HLInItAdapter.getErrorCode and is also passed on as the description.
                        doAdLoadFailed(HLInItAdapter.getErrorCode(msg), msg); //广告加载和对应的广告事件上报失败
                    }

                }).build();
    }

    /**
     * Each callback ignores its Bundle and calls one base report; a video error becomes a show
     * failure with a fixed code.
     */
    private AdRequestParam.ADRewardVideoListener getRewardVideoListener() {
        return new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdClick(Bundle bundle) {
                doAdClick();  //广告被点击事件上报
            }

            @Override
            public void onAdClose(Bundle bundle) {
                doAdClose();  //广告关闭事件上报
            }

            @Override
            public void onAdShow(Bundle bundle) {
                doAdImp();  //广告展示事件上报
            }

            @Override
            public void onReward(Bundle bundle) {
                doAdReward();  //奖励事件上报
            }

            @Override
            public void onSkippedVideo(Bundle bundle) {
                doAdSkip();  //跳过事件上报
            }

            @Override
            public void onVideoComplete(Bundle bundle) {
                doAdVideoEnd();  //激励视频播放完成事件上报
            }

            @Override
            public void onVideoError(Bundle bundle) {
                //广告错误事件上报
                doAdShowFail(String.valueOf(70031));
            }
        };
    }

    @Override
    public int getEcpm() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.getECPM();  //获取聚合SDK平台ECPM，若无则返回默认出价
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        }
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoad) {
        if (isLoad) {
            return;
        }
        if (mRewardVideoAd == null) {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mRewardVideoAd=" + mRewardVideoAd, getErrorTypeOther());
            return;
        }
        int adPrice = winAdData.getPrice(); //获取平台出价
        String reason = isUsable() ? "101" : "1001"; //若在缓存有效期内，返回原因为101，否则为1001
        // HLADNID maps the winner's advertiser key to the bidder value passed to lossNotice.
        String winSrc = HLADNID.getWinBidder(winAdData.getAdvertisers()); //竞胜方（根据实际情况）
        mRewardVideoAd.lossNotice(adPrice, reason, winSrc); //竞败接口
        doBidFail(HLInItAdapter.getBidFailExtraInfo(adPrice, reason, winSrc)); //竞败上报结果事件上报
        LogUtilsBridge.writeD(TAG, "竞败上报成功 海量价格:" + getEcpm() + "  竞胜信息:" + winAdData + " isLoadFail:" + isLoad);
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mRewardVideoAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice()); //上报竞胜
            mRewardVideoAd.winNotice(price); //竞胜接口
            doBidSuccess(HLInItAdapter.getBidSuccessExtraInfo(price)); //竞胜上报结果事件上报
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 海量价格:" + getEcpm() + " 上报二价:" + price);
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mRewardVideoAd=" + mRewardVideoAd, getErrorTypeOther());
        }
    }

    @Override
    public void toLoadAd() {
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(createAndSetAdLoadListener());
        } else {
            doAdLoadFailed(String.valueOf(70015), "广告加载失败，multiAdRequest为null");
        }
    }

    @Override
    public void toShowAd(Activity activity) {
        mRewardVideoAd.showRewardVideo(activity, getRewardVideoListener());
    }

    @Override
    public String getParentAdId() {
        // Before a load, or after destroyAd, the fixed id "hl_reward" stands in for the SDK
        // request id.
        return mRewardVideoAd != null ? mRewardVideoAd.getRequestId() : "hl_reward";
    }

    @Override
    public boolean isUsable() {
        //若广告对象存在，并且在缓存有效期没过，则可用
        return mRewardVideoAd != null && (SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime());
    }

    @Override
    public void destroyAd() {
        //广告使用完毕，需要将对象置空，释放内存
        mRewardVideoAd = null;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public Object getAdObj() {
        return mRewardVideoAd;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
