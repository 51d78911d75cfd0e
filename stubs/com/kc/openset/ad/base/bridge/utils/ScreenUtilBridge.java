// Stand-in for the OSET ad host's screen helper: display metrics and px to dp.
package com.kc.openset.ad.base.bridge.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtilBridge {

    public static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
