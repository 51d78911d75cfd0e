package unnamed;

/**
 * Marker type of PurchaseToken.Builder's constructor argument; callers pass null.
 */
public final class BuilderMarker {
    /**
     * Private, so no instance ever exists and null is the only value of this type.
     */
    private BuilderMarker() {
    }
}
