/*
 * Setup comes in two steps. init only records the started and initialised states in BaseInit and
 * does not touch Octopus. start records starting, calls Octopus.init with the app context and id,
 * and records success or failure from its listener.
 */
package com.kc.openset.advertisers.zy;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;
import com.octopus.ad.Octopus;

/**
 * Brings up the 章鱼 SDK and reports its lifecycle states to BaseInit under the zhangyu key; also
 * builds the bid report texts of the 章鱼 adapters.
 */
public class ZYInit extends BaseInit {
    /**
     * 日志标签
     */
    private static final String TAG = "ZYInit";

    @Override
    public String getCurrentVersion() {
        return Octopus.getSdkVersion();
    }

    @Override
    public void init(String appId, String appKey) {
        // The two state calls run back to back, so init counts as done at once; the SDK itself is
        // brought up only in start.
        startInit(ZYConfig.ADVERTISERS);
        initSuccess(ZYConfig.ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        starting(ZYConfig.ADVERTISERS);
        Octopus.init(ContextUtils.getContext(), appId, new Octopus.InitListener() {
            @Override
            public void onSuccess() {
                startSuccess(ZYConfig.ADVERTISERS);
                LogUtilsBridge.d(TAG, "章鱼广告初始化成功 " + getCurrentVersion());
            }

            @Override
            public void onFailed(int code, String msg) {
                startFail(ZYConfig.ADVERTISERS);
                LogUtilsBridge.d(TAG, "章鱼广告初始化失败: " + code + ", msg: " + msg);
            }
        });
    }

    /**
     * 竞胜上报结果信息：上报的二价
     */
    public static String getBidSuccessExtraInfo(int secondPrice) {
        // For example, a second price of 95 gives "secondPrice=95".
        return "secondPrice=" + secondPrice;
    }

    /**
     * 竞败上报结果信息：竞胜方价格
     */
    public static String getBidFailExtraInfo(int winPrice) {
        return "winPrice=" + winPrice;
    }
}
