/*
 * Static factories that return a new DefaultPolicy or FallbackPolicy on every call.
 */
package unnamed;

public abstract class PolicyFactory {

    public static Policy createDefaultPolicy() {
        return new DefaultPolicy();
    }

    public static Policy createFallbackPolicy() {
        return new FallbackPolicy();
    }
}
