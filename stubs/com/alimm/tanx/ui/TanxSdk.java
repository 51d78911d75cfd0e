// Stand-in for the Tanx ad SDK's UI entry point: the same manager as TanxCoreSdk.
package com.alimm.tanx.ui;

import com.alimm.tanx.core.TanxCoreManager;
import com.alimm.tanx.core.TanxCoreSdk;

public class TanxSdk {

    public static TanxCoreManager getSDKManager() {
        return TanxCoreSdk.getSDKManager();
    }
}
