package unnamed;

import android.content.Context;

/**
 * The exposer's User-Agent cache and the app's version name.
 */
public final class ExposeUtil {
    /**
     * Shared and unsynchronized; null until something assigns it.
     */
    public static String userAgent;

    /** The context's package version name, or "" without a context or on failure. */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // The version name from the package info may itself be null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            ExposerLogger.debug("TANX_EXPOSE_UTIL", "getVersionName: exception" + e.getMessage());
            return "";
        }
    }
}
