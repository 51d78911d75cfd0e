package unnamed;

/**
 * The exposer's settings: the package name and version that the User-Agent names; empty ones are
 * read from the context.
 */
public class SdkConfig {
    /**
     * An empty value here is replaced by the one read from the context.
     */
    public String packageName;
    public String versionName;
}
