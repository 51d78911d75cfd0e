package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The log loop's pool: one daemon thread that runs posted tasks in order.
 */
public final class ThreadPools {
    /**
     * A single thread runs the log tasks one at a time, in the order they were posted.
     */
    public static final ExecutorService executor =
            Executors.newSingleThreadExecutor(ExecutorFactory.threadFactory("LogLoopThreadPool"));
}
