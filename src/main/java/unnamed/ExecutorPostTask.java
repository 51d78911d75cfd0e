/*
 * Hands its stored task to the shared ThreadPools executor. Only a throw from execute itself, such
 * as a rejection, is logged and swallowed; exceptions thrown later inside the task are not caught
 * here.
 */
package unnamed;

import android.util.Log;

/**
 * 将Runnable转换成execute(Runnable)，自动catch异常
 */
public final class ExecutorPostTask implements Runnable {
    public final Runnable task;
    public ExecutorPostTask(PostTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            ThreadPools.executor.execute(task);
        } catch (Throwable e) {
            Log.d("LogLoopThreadPool", "ILog :post exception", e);
        }

    }
}
