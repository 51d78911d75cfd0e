package unnamed;

import com.alimm.tanx.core.utils.LogUtils;

/**
 * Runs a task and hands the message of an exception it throws to the error callback, or logs it
 * when there is none.
 */
public final class ErrorReportingTask implements Runnable {
    public interface OnError {
        void onError(String message);
    }

    public final Runnable task;
    public final OnError onError;

    public ErrorReportingTask(Runnable task) {
        this(task, null);
    }

    public ErrorReportingTask(Runnable task, OnError onError) {
        this.task = task;
        this.onError = onError;
    }

    @Override
    public void run() {
        try {
            // Only Exception is caught; an Error thrown by the task propagates to the caller.
            task.run();
        } catch (Exception e) {
            if (onError != null) {
                // Only the message is handed on, and it may be null.
                onError.onError(e.getMessage());
            } else {
                LogUtils.e("ErrorReportingTask", LogUtils.getStackTraceMessage(e));
            }
        }
    }
}
