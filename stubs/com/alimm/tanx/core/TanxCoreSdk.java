// Stand-in for the Tanx ad SDK's core entry point: one manager for the app.
package com.alimm.tanx.core;

public class TanxCoreSdk {

    private static final TanxCoreManager MANAGER = new TanxCoreManager();

    public static TanxCoreManager getSDKManager() {
        return MANAGER;
    }
}
