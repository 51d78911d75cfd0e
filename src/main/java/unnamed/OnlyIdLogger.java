/*
 * Writes debug messages to the Android log only while the static enabled flag is on, replacing a
 * null message with "<null>" so toString and Log.d always get a non-null value.
 */
package unnamed;

import android.util.Log;

public final class OnlyIdLogger {
    public static boolean enabled = false;

    public static void logObject(Object message) {
        if (enabled) {
            if (message == null) {
                message = "<null>";
            }
            Log.d("TanxSDK-OnlyId", message.toString());
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            if (msg == null) {
                msg = "<null>";
            }
            Log.d("TanxSDK-OnlyId - " + tag, msg);
        }
    }

    public static void setEnabled(boolean e) {
        enabled = e;
    }
}
