/*
 * Adapts the Baidu express (template) native ad SDK to the BaseNativeBridge lifecycle. toLoadAd
 * builds a BaiduNativeManager, and loadAndBind requests an ad, keeps the first ExpressResponse and
 * reports success or failure to the base class. toShowAd attaches interaction, close and dislike
 * listeners, keeps the ad view weakly and renders it. The stored response is shared state read by
 * isUsable, getEcpm, the bidding reports and getParentAdId, and destroyAd clears it. Showing
 * dereferences it without a check, so a successful load must come first.
 */
package com.kc.openset.advertisers.bd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.util.TrackUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 百度信息流模板广告代理对象
 */
public class BDNativeAdapter extends BaseNativeBridge {
    private static final String TAG = "BDNativeAdapter";
    private static final String ADVERTISERS = "baidu";
    private static final String FRONT = "BD";

    /**
     * Held weakly so the view can be collected; callbacks then pass null to the base class, as
     * they do before toShowAd sets this.
     */
    private WeakReference<View> expressAdView;
    private ExpressResponse expressResponse;
    /**
     * Set only in onNativeFail; bidFail reads it to choose reason 100 instead of 900 when the ad
     * network lost.
     */
    private boolean adnLoadTimeout;//广告源加载是否超时

    /**
     * 绑定广告的事件监听，点击跳转等
     */
    private void bindActionListener() {
        // Bound at show time. Click and exposure forward the stored view, while the render
        // callbacks forward the view the SDK supplies.
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                doAdClick(expressAdView == null ? null : expressAdView.get());
            }

            @Override
            public void onAdUnionClick() {
                LogUtilsBridge.writeD(getLogTag(), "onAdUnionClick");
            }

            @Override
            public void onAdExposed() {
                doAdImp(expressAdView == null ? null : expressAdView.get());
            }

            @Override
            public void onAdRenderFail(View view, String reason, int errorCode) {
                // The base method takes the code first and the reason second, the reverse of the
                // SDK's order.
                doAdRenderFail(view, String.valueOf(errorCode), reason);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                doAdRenderSuccess(view);
            }
        });
    }

    /**
     * 绑定广告的关闭事件监听
     */
    private void bindCloseListener() {
        // A close and a chosen dislike reason both end in doAdClose, so the host sees the same
        // close event either way.
        expressResponse.setAdCloseListener(response -> doAdClose(this.expressAdView == null ? null : this.expressAdView.get()));
    }

    /**
     * 绑定广告的dislike事件监听
     */
    private void bindDislikeListener() {
        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
                LogUtilsBridge.writeD(getLogTag(), "onDislikeWindowShow");
            }

            @Override
            public void onDislikeWindowClose() {
                LogUtilsBridge.writeD(getLogTag(), "onDislikeWindowClose");
            }

            @Override
            public void onDislikeItemClick(String reason) {
                doAdClose(expressAdView == null ? null : expressAdView.get());
            }
        });
    }

    /**
     * 加载广告素材，并且绑定生命周期及交互事件
     */
    private void loadAndBind(BaiduNativeManager baiduNativeManager) {
        // The request uses default parameters only.
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        baiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // Only the first response is kept and the rest are ignored. A null or empty list
                // is reported as failure code 70020.
                if (list != null && !list.isEmpty()) {
                    expressResponse = list.get(0);
                    doAdLoadSuccess();
                } else {
                    doAdLoadFailed(String.valueOf(70020), "加载成功，但是返回对象为空。list=" + list);
                }
            }

            @Override
            public void onNoAd(int adStatusCode, String message, ExpressResponse expressResponse) {
                doAdLoadFailed(String.valueOf(adStatusCode), "onNoAd:" + message);
            }

            @Override
            public void onNativeFail(int reasonCode, String message, ExpressResponse expressResponse) {
                doAdLoadFailed(String.valueOf(reasonCode), message);
                // Either the numeric code or the message text can mark the failure as a timeout.
                adnLoadTimeout = BDInitAdapter.isTimeout(String.valueOf(reasonCode)) || BDInitAdapter.isTimeout(message);
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtilsBridge.writeD(getLogTag(), "onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                // A video caching failure is reported through the same load-failure path, with
                // code 70037.
                doAdLoadFailed(String.valueOf(70037), "缓存失败");
            }

            @Override
            public void onLpClosed() {
                LogUtilsBridge.writeD(getLogTag(), "onLpClosed");
            }
        });
    }

    @Override
    public boolean isInitBeforeLoad() {
        return false;
    }

    @Override
    public boolean isLoadByActivity() {
        return false;
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isAdnLose) {
        // With no loaded response, nothing is sent to the SDK and error 70017 is logged instead.
        if (expressResponse != null) {
            LinkedHashMap<String, Object> winInfo = new LinkedHashMap<>();
            // The map describes the winner: its network id, its price, the reason, the time in
            // seconds and bid_t (3 if the winner bid, else 1).
            winInfo.put("adn", BDInitAdapter.getADNID(winAdData.getAdvertisers()));
            winInfo.put("ecpm", winAdData.getPrice());

            String rawReason;
            // If the ad network lost, a timed-out load gives "100", otherwise "900". If it did
            // not, "201" is used when our own ecpm equals the exception default price (for example
            // after an empty or unparsable ecpm), otherwise "203".
            if (isAdnLose) {
                if (adnLoadTimeout) {
                    rawReason = "100";
                } else {
                    rawReason = "900";
                }
            } else {
                if (getEcpm() == getExceptionBidDefaultPrice()) {
                    rawReason = "201";
                } else {
                    rawReason = "203";
                }
            }
            winInfo.put("ad_time", System.currentTimeMillis() / 1000);
            winInfo.put("bid_t", winAdData.isBidding() ? 3 : 1);
            winInfo.put("reason", rawReason);

            // The SDK answers asynchronously and only a failed report is logged, as 70019.
            // doBidFail runs right away, without waiting for that answer.
            expressResponse.biddingFail(winInfo, (isSuccess, msg, data) -> {
                if (!isSuccess) {
                    requestErrorLogUpLoad(String.valueOf(70019), msg, getErrorTypeOther());
                }
            });
            doBidFail(BDInitAdapter.getBidExtraInfo(winInfo));
            LogUtilsBridge.writeD(TAG, "竞价失败上报成功 reason=" + rawReason + " winInfo=" + winInfo);
        } else {
            LogUtilsBridge.writeD(TAG, "竞价失败上报失败 rewardVideoAd=null");
            requestErrorLogUpLoad(String.valueOf(70017), " expressResponse=" + expressResponse, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (expressResponse != null) {
            LinkedHashMap<String, Object> parameter = new LinkedHashMap<>();
            int bidType;
            // Without loser data the report uses network id 10 and bid_t 4.
            if (lossAdData == null) {
                //无竞败方数据
                parameter.put("adn", 10);
                // Both branches report the second price derived from our own price, not the
                // loser's price.
                parameter.put("ecpm", BaseConfig.getSecondPrice(getPrice()));
                bidType = 4;
            } else {
                int adn = BDInitAdapter.getADNID(lossAdData.getAdvertisers());

                // Network id 9 is sent as 1; every other id passes through unchanged.
                parameter.put("adn", adn == 9 ? 1 : adn);
                parameter.put("ecpm", BaseConfig.getSecondPrice(getPrice()));
                if (!lossAdData.isBidding()) {
                    bidType = 1;
                } else {
                    bidType = 3;
                }
            }
            parameter.put("bid_t", bidType);
            parameter.put("ad_time", System.currentTimeMillis() / 1000);
            expressResponse.biddingSuccess(parameter, (isSuccess, msg, data) -> {
                if (!isSuccess) {
                    // Failed win reports are logged as 70018. As in bidFail, doBidSuccess does not
                    // wait for the callback.
                    requestErrorLogUpLoad(String.valueOf(70018), msg, getErrorTypeOther());
                }
            });
            doBidSuccess(BDInitAdapter.getBidExtraInfo(parameter));
            LogUtilsBridge.writeD(TAG, "竞胜上报成功 = " + getPrice());
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败 = " + getPrice());
            requestErrorLogUpLoad(String.valueOf(70016), " expressResponse=" + expressResponse, getErrorTypeOther());
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isUsable() {
        // True only when a response exists and the SDK reports it ready for the current context.
        return expressResponse != null && expressResponse.isReady(getContext());
    }

    @Override
    public void toLoadAd() {
        //加载前设置流量appSID
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(getContext(), getPosId());
        baiduNativeManager.setAppSid(BDInitAdapter.getBdAppKey());
        loadAndBind(baiduNativeManager);
    }

    @Override
    public void toShowAd(Activity activity) {
        // Listeners are attached before render() so the render success or failure callbacks reach
        // the base class.
        bindActionListener();
        bindCloseListener();
        bindDislikeListener();

        //绑定广告view
        expressAdView = new WeakReference<>(expressResponse.getExpressAdView());
        expressResponse.render();
    }

    @Override
    public void destroyAd() {
        // After this, getEcpm returns the ad-object-null default, and the bidding calls log errors
        // instead of reporting.
        expressResponse = null;
        expressAdView = null;
    }

    @Override
    public String getParentAdId() {
        // String.valueOf turns a missing request_id into "null". "bd_native" is used only when no
        // response exists.
        return expressResponse != null ? String.valueOf(expressResponse.getAdDataForKey("request_id")) : "bd_native";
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
    public int getEcpm() {
        if (expressResponse != null) {
            try {
                // The SDK level string is parsed with BigDecimal and truncated, so "123.9" becomes
                // 123.
                String ecpmLevel = expressResponse.getECPMLevel();
                if (TextUtils.isEmpty(ecpmLevel)) {
                    requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，价格为空，原始价格 ecpm=" + expressResponse.getECPMLevel());
                    // An empty level logs 70035 and falls back to the exception default price,
                    // which bidFail later uses to pick reason 201.
                    return getExceptionBidDefaultPrice();
                } else {
                    return new BigDecimal(ecpmLevel).intValue();
                }
            } catch (Exception e) {
                // Non-numeric text makes BigDecimal throw. It is handled the same way as an empty
                // value, and the stack text is added to the log.
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + expressResponse.getECPMLevel() + " 异常信息=" + TrackUtils.getTrackStr(e));
                return getExceptionBidDefaultPrice();
            }
        } else {
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            // A missing response uses a different default price, so this case stays distinct from
            // a bad price string.
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getRawEcpm() {
        if (expressResponse != null) {
            // Returns the string exactly as the SDK gives it, with no parsing or fallback.
            return expressResponse.getECPMLevel();
        }
        return null;
    }

}
