/*
 * Runs one native-ad load for an adapter that passes itself in as the bridge: load starts the SDK
 * request with this object as listener, and the load callbacks keep the first material item and
 * report success or failure to the bridge. Adapters then read jadNative and jadMaterialData to
 * render, and route price, usability, bid logs and teardown through this holder.
 */
package com.kc.openset.advertisers.jd;

import android.os.SystemClock;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.util.List;

/**
 * 京东自渲染广告的公共处理（加载、价格、竞价日志、缓存判断、销毁），开屏、信息流和自渲染信息流适配器共用
 */
public class JDAdHolder implements JADNativeLoadListener {

    private final BaseBridge bridge;
    public JADNative jadNative;
    public JADMaterialData jadMaterialData;

    public JDAdHolder(BaseBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Loads a self-rendered ad (ad type 4) for the bridge's position id with the image size in dp.
     */
    public void load(float width, float height) {
        JADSlot slot = new JADSlot.Builder()
                .setSlotID(bridge.getPosId())
                .setImageSize(width, height)
                .setAdType(4) // 广告类型(自渲染为4)
                .build();

        jadNative = new JADNative(slot);
        jadNative.loadAd(this);
    }

    @Override
    public void onLoadSuccess() {
        List<JADMaterialData> dataList = jadNative.getDataList();
        // An empty list or a null first item is reported as failure 70020, so success is reported
        // only when jadMaterialData holds a real item.
        if (dataList == null || dataList.isEmpty() || dataList.get(0) == null) {
            bridge.doAdLoadFailed(String.valueOf(70020), "京东自渲染广告加载成功，但是返回对象为空。list=" + dataList);
            return;
        }
        jadMaterialData = dataList.get(0);
        bridge.doAdLoadSuccess();
    }

    @Override
    public void onLoadFailure(int errCode, String errMsg) {
        LogUtilsBridge.writeD(bridge.getLogTag(), "onLoadFailure: " + errCode + ", " + errMsg);
        bridge.doAdLoadFailed(String.valueOf(errCode), errMsg);
    }

    public void bidFail(WinAdData winAdData) {
        LogUtilsBridge.writeD(bridge.getLogTag(), "京东广告竞价失败，无需上报，竞胜方= " + winAdData.getAdvertisers() + ", " + winAdData.getPrice());
    }

    public void bidSuccess() {
        LogUtilsBridge.writeD(bridge.getLogTag(), "京东广告竞价成功，无需上报 = " + bridge.getPrice());
    }

    /**
     * An SDK exception or a missing ad is logged with its own code and replaced by the bridge's
     * matching default price.
     */
    public int getEcpm() {
        if (jadNative != null) {
            try {
                return jadNative.getJADExtra().getPrice();
            } catch (Exception e) {
                bridge.requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，异常信息=" + e.getMessage());
                return bridge.getExceptionBidDefaultPrice();
            }
        } else {
            bridge.requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return bridge.getAdObjIsNullBidDefaultPrice();
        }
    }

    public String getRawEcpm() {
        return jadNative != null ? String.valueOf(jadNative.getJADExtra().getPrice()) : null;
    }

    public boolean isUsable() {
        // Example: a cache started at 1000 with a 30000 limit is usable at 20000 (19000 elapsed)
        // but not at 31000.
        return jadNative != null && (SystemClock.elapsedRealtime() - bridge.getStartCacheTime()) < bridge.getDefaultCacheTime();
    }

    public void destroy() {
        // Nulling afterwards makes repeat calls no-ops and makes getEcpm and isUsable treat the ad
        // as gone.
        if (jadNative != null) {
            jadNative.destroy();
            jadNative = null;
        }
    }
}
