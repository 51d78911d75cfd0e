/*
 * Process-wide singleton that must be initialized with app info before getAppInfo works. init
 * checks that the info, its app key and its redirect URI are all non-empty, and getAppInfo throws
 * until that has succeeded.
 */
package unnamed;

import android.text.TextUtils;

public class BdSdk {
    public static BdSdk instance = new BdSdk();
    public boolean initialized = false;
    public AppInfo appInfo;

    public static void checkInitialized() {
        if (!instance.initialized) {
            throw new RuntimeException("bd sdk was not initall! please use: BdSdk.init() in your app Application or your main Activity. when you want to use bd sdk function, make sure call BdSdk.init() before this function");
        }
    }

    public static void init(AppInfo appInfo) {
        // Once initialized, further init calls return without validating or replacing the stored
        // info.
        if (!instance.initialized) {
            if (appInfo == null || TextUtils.isEmpty(appInfo.getAppKey()) || TextUtils.isEmpty(appInfo.getRedirectUri())) {
                throw new RuntimeException("please set right app info (appKey,redirect");
            }
            instance.appInfo = appInfo;
            instance.initialized = true;
        }
    }

    public static AppInfo getAppInfo() {
        checkInitialized();
        return instance.appInfo;
    }
}
