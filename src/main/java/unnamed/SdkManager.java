package unnamed;

import android.content.Context;

/**
 * The exposer's one instance, holding its settings and the app's context.
 */
public final class SdkManager {
    /**
     * Built when the class loads, so every caller shares this one instance.
     */
    public static final SdkManager instance = new SdkManager();

    public SdkConfig config;
    public Context context;
}
