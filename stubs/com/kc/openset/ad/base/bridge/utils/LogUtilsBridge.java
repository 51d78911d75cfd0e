// Stand-in for the OSET ad host's log bridge: writes to android.util.Log.
package com.kc.openset.ad.base.bridge.utils;

import android.util.Log;

public class LogUtilsBridge {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void writeD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void writeE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
