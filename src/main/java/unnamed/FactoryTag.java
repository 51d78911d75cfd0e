package unnamed;

/**
 * Marker type of BillingThreadFactory's constructor argument; callers pass null.
 */
public final class FactoryTag {
    /**
     * Private and never called here, so no instance exists and the only value is null.
     */
    private FactoryTag() {
    }
}
