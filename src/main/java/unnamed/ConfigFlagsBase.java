package unnamed;

/**
 * Flags read from the JVM's system properties.
 */
public final class ConfigFlagsBase {

    /**
     * The default for sizing flags: the number of processors the runtime offers.
     */
    public static int defaultInt() {
        // Read on every call, so the result follows any change in the processors the runtime
        // offers.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The flag's raw value, or null when it is not set.
     */
    public static String get(String key) {
        return System.getProperty(key);
    }
}
