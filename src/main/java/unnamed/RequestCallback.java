package unnamed;

/**
 * Gets the answer of one request sent by {@link RequestClient}.
 */
public interface RequestCallback {
    /**
     * Called only for a 2xx code, with the body decoded as UTF-8.
     */
    void onSuccess(int code, String body);

    /** A non-2xx answer gives its HTTP code; a request that could not be made gives -1. */
    void onError(int code, String message);
}
