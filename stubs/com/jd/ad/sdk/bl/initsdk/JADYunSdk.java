// Stand-in for the JD ad SDK's entry point: start answers at once, refusing a missing context or
// app id, and keeps the config (with the app's privacy controller) of the last start that succeeded.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.text.TextUtils;

public class JADYunSdk {

    private static JADYunSdkConfig config;

    public static String getSDKVersion() {
        return "2.6.8";
    }

    public static void asyncInit(Context context, JADYunSdkConfig config, JADInitCallback callback) {
        if (context == null || TextUtils.isEmpty(config.appId)) {
            callback.onInitFailure(1, context == null ? "context is null" : "appId is empty");
            return;
        }
        JADYunSdk.config = config;
        callback.onInitSuccess();
    }

    /** The config of the last start that succeeded, or null. */
    public static JADYunSdkConfig getConfig() {
        return config;
    }
}
