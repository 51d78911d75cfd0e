// Stand-in for the Tanx SDK's LogUtils: debug and error lines to logcat, and a throwable's stack
// trace as text.
package com.alimm.tanx.core.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getStackTraceMessage(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
