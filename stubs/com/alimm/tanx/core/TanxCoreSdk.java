// Stand-in for the Tanx ad SDK's core entry point: one manager for the app.
package com.alimm.tanx.core;

import android.app.Application;

public class TanxCoreSdk {

    private static final TanxCoreManager MANAGER = new TanxCoreManager();
    /** The app, as the host set it; null until then. */
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    public static TanxCoreManager getSDKManager() {
        return MANAGER;
    }
}
