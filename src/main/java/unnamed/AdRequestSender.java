/*
 * Builds a request for a URL, attaches a User-Agent header, wraps it in an AdRequestWrapper and
 * hands it, with the caller's callback, to the injected RequestClient. The User-Agent is read from
 * the cache in ExposeUtil.userAgent. When that is empty, it is built from the SDK config and
 * device build info and written back to the cache, so later sends reuse it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Sends request with {@link AdRequestWrapper}
 */
public final class AdRequestSender {
    public final RequestClient client;

    public AdRequestSender(RequestClient client) {
        this.client = client;
    }

    public final void send(String url, RequestCallback callback) {
        final RequestParams params = new RequestParams(url);
        params.mode = 3;
        // Stays empty, and an empty header is still sent, when there is no config or when the
        // package or version name cannot be found.
        String userAgent = "";
        if (!TextUtils.isEmpty(ExposeUtil.userAgent)) {
            userAgent = ExposeUtil.userAgent;
        } else {
            // Builds the user agent from the configured package and version and caches it
            final SdkConfig config = SdkManager.instance.config;
            if (config != null) {
                String packageName;
                // The package name comes from the config first, then from the context's own
                // package, and is empty if the context is null or the lookup throws.
                if (TextUtils.isEmpty(config.packageName)) {
                    final Context context = SdkManager.instance.context;
                    if (context != null) {
                        try {
                            packageName = context.getPackageName();
                        } catch (Exception e) {
                            ExposerLogger.debug("TANX_EXPOSE_UTIL", "getVersionName: exception" + e.getMessage());
                            packageName = "";
                        }
                    } else {
                        packageName = "";
                    }
                } else {
                    packageName = config.packageName;
                }
                String versionName;
                if (TextUtils.isEmpty(config.versionName)) {
                    versionName = ExposeUtil.getVersionName(SdkManager.instance.context);
                } else {
                    versionName = config.versionName;
                }
                // Only a complete value is cached, so an incomplete result is rebuilt on the next
                // call. For example, package "a.b" and version "1.2" on release 13 give
                // "a.b;1.2;Android;13;" followed by the device model.
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(versionName)) {
                    ExposeUtil.userAgent = packageName + ";" + versionName + ";Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL;
                    if (ExposerLogger.enabled) {
                        ExposerLogger.debug("TANX_EXPOSE_UTIL", "getUserAgent: mUserAgent = " + ExposeUtil.userAgent);
                    }
                    userAgent = ExposeUtil.userAgent;
                }
            }
        }
        // Creates the header map only when it is missing; the put below then overwrites any
        // existing User-Agent entry.
        if (params.headers == null) {
            params.headers = new HashMap<>(16);
        }
        params.headers.put("User-Agent", userAgent);
        final AdRequestWrapper adRequestWrapper = new AdRequestWrapper(params);
        client.execute(adRequestWrapper, callback);
    }
}
