/*
 * Configuration whose constructor applies the settings from ConfigSource.get() through the
 * inherited configure call.
 */
package unnamed;

public class DefaultConfiguration extends BaseConfiguration {
    public DefaultConfiguration() {
        configure(ConfigSource.get());
    }
}
