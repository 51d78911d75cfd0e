/*
 * Wraps the hailiang SDK's splash ad behind the bridge base class. toLoadAd sends a request whose
 * listener stores the returned IMultiAdObject in mSplashAd and reports success or failure.
 * toShowAd draws that object into a caller-supplied container and passes four splash events to
 * base reports. Bidding and cache checks read the same field, and destroyAd clears it, so a new
 * load is needed before the next show.
 */
package com.kc.openset.advertisers.hl;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;

/**
 * 海量请求开屏加载以及处理类
 */
public class HLSplashAdapter extends BaseSplashBridge {

    private static final String ADVERTISERS = "hailiang";   //广告来源厂商key

    private static final String TAG = "HLSplashAdapter";

    private static final String FRONT = "HL";   //广告来源缩写

    /**
     * Null until a load callback delivers an object, and null again after destroyAd.
     */
    private IMultiAdObject mSplashAd;  //聚合SDK 开屏广告对象

    /**
     * Builds a new request for getPosId with its own load listener on each call.
     */
    private AdRequestParam createAndSetAdLoadListener() {
        return new AdRequestParam.Builder()
                .adslotID(getPosId())
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {

                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        if (iMultiAdObject != null) {
                            // Stored before doAdLoadSuccess so that getEcpm, isUsable and getAdObj
                            // already see the ad during that report.
                            mSplashAd = iMultiAdObject;
                            doAdLoadSuccess(); //广告加载成功
                            LogUtilsBridge.writeD(TAG, "海量开屏广告信息=" + iMultiAdObject);
                        } else {
                            doAdLoadFailed(String.valueOf(70020), "广告加载成功，但是返回的广告对象为null");
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        // getErrorCode derives the code from the SDK message, and the message
                        // itself is kept as the description.
                        doAdLoadFailed(HLInItAdapter.getErrorCode(msg), msg); //广告加载和对应的广告事件上报失败
                    }
                }).build();
    }

    /**
     * onObTimeOver is reported through doAdClose, while onObSkip gets only a skip report; clicks
     * and impressions map one to one.
     */
    private IMultiAdObject.SplashEventListener getSplashEventListener() {
        return new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObClicked() {
                doAdClick(); //点击事件上报
            }

            @Override
            public void onObShow() {
                doAdImp(); //开屏曝光事件上报
            }

            @Override
            public void onObSkip() {
                doAdSkip(); //开屏跳过事件上报
            }

            @Override
            public void onObTimeOver() {
                doAdClose(); //开屏超时事件上报
            }
        };
    }

    @Override
    public int getEcpm() {
        if (mSplashAd != null) {
            return mSplashAd.getECPM(); //获取聚合SDK平台ECPM，若无则返回默认出价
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
        if (mSplashAd == null) {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mSplashAd=" + mSplashAd, getErrorTypeOther());
            return;
        }
        int adPrice = winAdData.getPrice(); //获取平台出价
        String reason = isUsable() ? "101" : "1001"; //若在缓存有效期内，返回原因为101，否则为1001
        String winSrc = HLADNID.getWinBidder(winAdData.getAdvertisers()); //竞胜方（根据实际情况）
        mSplashAd.lossNotice(adPrice, reason, winSrc); //竞败接口
        doBidFail(HLInItAdapter.getBidFailExtraInfo(adPrice, reason, winSrc)); //竞败上报结果事件上报
        LogUtilsBridge.writeD(TAG, "竞败上报成功 海量价格:" + getEcpm() + "  竞胜信息:" + winAdData + " isLoadFail:" + isLoad);
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        //上报竞胜
        if (mSplashAd != null) {
            // Notifies getPrice passed through BaseConfig.getSecondPrice rather than getEcpm, and
            // reports that same value.
            int price = BaseConfig.getSecondPrice(getPrice());
            mSplashAd.winNotice(price); //竞胜接口
            doBidSuccess(HLInItAdapter.getBidSuccessExtraInfo(price)); //竞胜上报结果事件上报
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 海量价格:" + getEcpm() + " 上报二价:" + price);
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mSplashAd=" + mSplashAd, getErrorTypeOther());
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
    public void toShowAd(Activity activity, ViewGroup bannerRootView) {
        mSplashAd.showSplashView(bannerRootView, getSplashEventListener());
    }

    @Override
    public String getParentAdId() {
        // Falls back to the fixed id "hl_splash" when no ad is held.
        return mSplashAd != null ? mSplashAd.getRequestId() : "hl_splash";
    }

    @Override
    public boolean isUsable() {
        //若广告对象存在，并且在缓存有效期没过，则可用
        return mSplashAd != null && (SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime());
    }

    @Override
    public void destroyAd() {
        //广告使用完毕，需要将对象置空，释放内存
        mSplashAd = null;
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
        return mSplashAd;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

}
