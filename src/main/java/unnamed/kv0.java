package unnamed;

import com.alimm.tanx.core.utils.LogUtils;

/**
 * Runs a task and hands the message of an exception it throws to the error callback, or logs it
 * when there is none.
 */
public final class kv0 implements Runnable {
    public interface OnError {
        void onError(String message);
    }

    public final Runnable task;
    public final OnError onError;

    public kv0(Runnable task) {
        this(task, null);
    }

    public kv0(Runnable task, OnError onError) {
        this.task = task;
        this.onError = onError;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            if (onError != null) {
                onError.onError(e.getMessage());
            } else {
                LogUtils.e("kv0", LogUtils.getStackTraceMessage(e));
            }
        }
    }
}
