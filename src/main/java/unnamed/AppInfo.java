package unnamed;

/**
 * The app key and redirect URI that the Baidu SDK is initialised with.
 */
public class AppInfo {
    /**
     * Both values are fixed when constructed and are only read afterwards.
     */
    private final String appKey;
    private final String redirectUri;

    public AppInfo(String appKey, String redirectUri) {
        this.appKey = appKey;
        this.redirectUri = redirectUri;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
