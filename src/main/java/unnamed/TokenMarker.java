package unnamed;

/**
 * Marker type of PurchaseToken's constructor argument; callers pass null.
 */
public final class TokenMarker {
    /**
     * Private and never called, so null is the only value a caller can pass.
     */
    private TokenMarker() {
    }
}
