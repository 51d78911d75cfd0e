package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Task that a TaskCompletionSource completes: the first result or exception completes it, later
 * ones are refused.
 */
public final class TaskImpl<TResult> implements TaskHandle<TResult> {
    private final Object lock = new Object();
    /**
     * Guarded by lock; it is set once and nothing clears it.
     */
    private boolean complete;

    /** Throws IllegalStateException when the task is already complete. */
    public void setResult(@Nullable TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /**
     * Returns false instead of throwing when the task is already complete.
     */
    public boolean trySetResult(@Nullable TResult result) {
        // The check and the set share one lock, so only one of two racing completions succeeds.
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            return true;
        }
    }

    /** Throws IllegalStateException when the task is already complete. */
    public void setException(@NonNull Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete", exception);
        }
    }

    /**
     * Returns false instead of throwing when the task is already complete.
     */
    public boolean trySetException(@NonNull Exception exception) {
        // The same lock as trySetResult, so a result and an exception cannot both win.
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            return true;
        }
    }
}
