package unnamed;

/**
 * A task that completes once, with a result or with an exception.
 */
public interface TaskHandle<TResult> {
}
