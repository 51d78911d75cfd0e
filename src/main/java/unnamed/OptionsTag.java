package unnamed;

/**
 * Marker type of BillingOptions' constructor argument; callers pass null.
 */
public final class OptionsTag {
    private OptionsTag() {
    }
}
