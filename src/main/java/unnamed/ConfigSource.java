package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's shared settings, by key; configurations take their values from it.
 */
public class ConfigSource {
    private static final ConfigSource INSTANCE = new ConfigSource();

    /**
     * Concurrent map, so settings can be read and written from several threads without extra
     * locking.
     */
    public final Map<String, String> values = new ConcurrentHashMap<>();

    public static ConfigSource get() {
        return INSTANCE;
    }
}
