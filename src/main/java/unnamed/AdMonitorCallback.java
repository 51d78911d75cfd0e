package unnamed;

/**
 * Outcome of one monitored URL.
 */
public interface AdMonitorCallback {

    /** The URL, macros replaced, was answered with this HTTP code. */
    void onSuccess(int code, String url);

    /** The HTTP code and message of a failed request, or a negative code and the reason it was not sent. */
    void onFail(int code, String message);
}
