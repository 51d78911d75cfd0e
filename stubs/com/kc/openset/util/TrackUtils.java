// Stand-in for the OSET ad host's stack-trace helper.
package com.kc.openset.util;

import android.util.Log;

public class TrackUtils {

    public static String getTrackStr(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
