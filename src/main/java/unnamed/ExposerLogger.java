/*
 * Writes debug messages to the Android log under one fixed log tag, prefixing each with the
 * caller's tag in brackets. Every method does nothing unless the shared enabled flag is set, so no
 * strings are built while it is off.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public abstract class ExposerLogger {
    /**
     * Global switch checked by each method before any string is built. It is false by default, so
     * nothing is logged until it is set.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(tag);
            sb.append("] ");
            sb.append(message);
            Log.d("TanxExposerSDK", sb.toString());
        }
    }

    public static void debugWithThrowable(String tag, String message, Throwable tr) {
        if (enabled) {
            Log.d("TanxExposerSDK", "[" + tag + "] " + message, tr);
        }
    }

    public static void debugParts(String tag, String... messages) {
        if (enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            sb.append(tag);
            sb.append("] ");
            for (String str : messages) {
                // Null or empty parts are skipped, so debugParts("X", "a", null, "b") logs "[X]
                // ab".
                if (!TextUtils.isEmpty(str)) {
                    sb.append(str);
                }
            }
            Log.d("TanxExposerSDK", sb.toString());
        }
    }
}
