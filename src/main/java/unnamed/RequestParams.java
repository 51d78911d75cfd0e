package unnamed;

import java.util.Map;

/**
 * One request's settings: its URL, mode (AdRequestSender uses 3) and headers, created on demand.
 */
public final class RequestParams {
    public final String url;
    /**
     * Stays 0 until set; headers stay null until a map is assigned.
     */
    public int mode;
    public Map<String, String> headers;

    public RequestParams(String url) {
        this.url = url;
    }
}
