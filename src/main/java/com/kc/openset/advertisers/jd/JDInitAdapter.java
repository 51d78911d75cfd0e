/*
 * Brings the JD SDK up in two steps. init makes no SDK call and at once reports start and then
 * success, so the network counts as initialized before start runs. start reports starting, builds
 * a JADYunSdkConfig from the app ID and the host debug flag with a JDController for privacy data,
 * and calls asyncInit, whose callback reports success or failure.
 */
package com.kc.openset.advertisers.jd;

import com.jd.ad.sdk.bl.initsdk.JADInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

public class JDInitAdapter extends BaseInit {
    /**
     * 日志标签
     */
    private static final String TAG = "JDInitAdapter";

    @Override
    public String getCurrentVersion() {
        return JADYunSdk.getSDKVersion();
    }

    @Override
    public void init(String appId, String appKey) {
        startInit(JDConfig.ADVERTISERS);
        initSuccess(JDConfig.ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        starting(JDConfig.ADVERTISERS);
        // Multi-process support is switched off, and SDK logging follows the host debug flag, so
        // it is off whenever isDebug returns false.
        JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(GlobalConfigBridge.isDebug())
                .setPrivateController(createPrivateController())
                .setSupportMultiProcess(false)
                .build();
        // startSuccess or startFail is reported only from these callbacks, never directly by
        // start.
        JADYunSdk.asyncInit(ContextUtils.getContext(), config, new JADInitCallback() {
            @Override
            public void onInitSuccess() {
                startSuccess(JDConfig.ADVERTISERS);
                LogUtilsBridge.d(TAG, "京东广告初始化成功 " + getCurrentVersion());
            }

            @Override
            public void onInitFailure(int errCode, String errMsg) {
                startFail(JDConfig.ADVERTISERS);
                LogUtilsBridge.d(TAG, "京东广告初始化失败: " + errCode + ", msg: " + errMsg);
            }
        });
    }


    /**
     * 自定义隐私接口
     */
    private JADPrivateController createPrivateController() {
        return new JDController();
    }
}
