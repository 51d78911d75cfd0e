// Stand-in for the Tanx SDK's express splash cache: one in-memory SplashCacheManager.
package com.alimm.tanx.core.ad.ad.splash.cache;

public class ExpressSplashCacheManager extends SplashCacheManager {
    private static final ExpressSplashCacheManager INSTANCE = new ExpressSplashCacheManager();

    public static ExpressSplashCacheManager getInstance() {
        return INSTANCE;
    }

    /** The SDK tidies its cache files here; the in-memory stand-in has none. */
    public void trimLocalCache2Json() {
    }
}
