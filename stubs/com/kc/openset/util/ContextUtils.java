// Stand-in for the OSET ad host's application-context holder: the host sets it at start.
package com.kc.openset.util;

import android.content.Context;

public class ContextUtils {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextUtils.context = context.getApplicationContext();
    }
}
