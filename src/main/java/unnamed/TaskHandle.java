package unnamed;

import androidx.annotation.Nullable;

/**
 * Read side of a task that completes once, with a result or with an exception.
 */
public interface TaskHandle<TResult> {
    boolean isComplete();

    /** The result, or null while the task is not complete or when it failed. */
    @Nullable
    TResult getResult();

    /** The exception the task failed with, or null. */
    @Nullable
    Exception getException();
}
