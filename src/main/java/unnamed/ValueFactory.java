package unnamed;

/**
 * A provider that makes its value from other providers.
 */
public interface ValueFactory<T> extends ValueProvider<T> {
}
