package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings copied from a config source when the configuration is made.
 */
public class BaseConfiguration {
    public final Map<String, String> values = new HashMap<>();

    public void configure(ConfigSource source) {
        // A later configure call adds keys and overwrites existing ones. Keys are never removed.
        values.putAll(source.values);
    }
}
