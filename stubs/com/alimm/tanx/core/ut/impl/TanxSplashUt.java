// Stand-in for the Tanx SDK's splash user-tracking reports (an analytics service, not rebuilt):
// each report is a debug log line.
package com.alimm.tanx.core.ut.impl;

import com.alimm.tanx.core.ad.ad.splash.TanxSplashAd;
import com.alimm.tanx.core.utils.LogUtils;

public class TanxSplashUt {

    public static void utSplashJsonCheck(TanxSplashAd ad, int type, boolean ok, int code) {
        LogUtils.d("TanxSplashUt", "jsonCheck " + ok + " " + code);
    }

    public static void utSplashCacheExist(TanxSplashAd ad, int type, boolean ok, int code) {
        LogUtils.d("TanxSplashUt", "cacheExist " + ok + " " + code);
    }

    public static void utSplashTimer(TanxSplashAd ad, int type, boolean ok, int code) {
        LogUtils.d("TanxSplashUt", "timer " + ok + " " + code);
    }
}
