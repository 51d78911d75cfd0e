package unnamed;

/**
 * What one call hands to its owner.
 */
public class CallPayload {
}
