/*
 * Error logging behind the static debug flag, which starts false, so nothing is written until it
 * is set; the arguments are joined into one message.
 */
package unnamed;

import android.util.Log;

public class ErrorLogger {

    public static boolean debug;

    public static void logError(String tag, Object... content) {
        if(!debug){
            return;
        }
        Log.e(tag, arrayToString(tag, content));
    }

    public static String arrayToString(String tag, Object msg[]) {
        try {
            if (msg == null || msg.length == 0) {
                return "";
            }

            // Null elements are skipped but the separator depends on the index, so [null, "b"]
            // gives "|b" while ["a", null, "b"] gives "a|b"; throwables contribute their full
            // stack trace.
            StringBuffer sb = new StringBuffer();
            for (int i = 0, len = msg.length; i < len; i++) {
                Object ms = msg[i];
                if (ms == null) {
                    continue;
                }
                if (i != 0) {
                    sb.append("|");
                }

                try {
                    if (ms instanceof Throwable) {
                        sb.append(Log.getStackTraceString((Throwable) ms));
                    } else {
                        sb.append(ms.toString());
                    }
                } catch (Exception e) {

                }
            }

            return sb.toString();
        } catch (Throwable t) {
            Log.e(tag, "converArrayToString t: " + t.toString());
            return "converArrayToString null";
        }
    }

}
