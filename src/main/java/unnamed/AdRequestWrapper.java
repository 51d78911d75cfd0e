package unnamed;

/**
 * A request ready for {@link RequestClient}.
 */
public final class AdRequestWrapper {
    /**
     * Fixed at construction. The wrapper adds nothing to the parameters.
     */
    public final RequestParams params;

    public AdRequestWrapper(RequestParams params) {
        this.params = params;
    }
}
