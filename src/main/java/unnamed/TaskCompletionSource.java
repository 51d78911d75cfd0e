/*
 * Producer side of a task: the constructor creates one TaskImpl, getTask exposes it as a
 * TaskHandle to consumers, and each set or trySet call forwards the outcome to that same task.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TaskCompletionSource<TResult> {

    /**
     * The Task owned by this TaskCompletionSource.
     */
    public final TaskImpl<TResult> task;

    public TaskCompletionSource() {
        this.task = new TaskImpl<>();
    }

    @NonNull
    public TaskHandle<TResult> getTask() {
        return this.task;
    }

    public void setException(@NonNull Exception exc) {
        this.task.setException(exc);
    }

    /**
     * Passes back the boolean from the task's trySetException unchanged.
     */
    public boolean trySetException(@NonNull Exception exception) {
        return this.task.trySetException(exception);
    }

    public boolean trySetResult(@Nullable TResult result) {
        return this.task.trySetResult(result);
    }

    public void setResult(@Nullable TResult result) {
        this.task.setResult(result);
    }
}
