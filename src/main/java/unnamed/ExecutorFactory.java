package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds {@link ThreadPoolManager}'s pools, each with daemon threads named after it.
 */
public final class ExecutorFactory {

    /** Up to 16 threads for requests; a task beyond them is dropped by NoOpRejectionHandler. */
    public static ThreadPoolExecutor createNetworkExecutor() {
        // SynchronousQueue holds nothing, so a task starts at once on an idle or new thread or is
        // rejected when 16 are busy; idle threads end after 60 seconds.
        return new ThreadPoolExecutor(0, 16, 60, TimeUnit.SECONDS, new SynchronousQueue<>(),
                threadFactory("tanx-network"), new NoOpRejectionHandler());
    }

    /** One thread per core; further tasks wait in the queue. */
    public static ThreadPoolExecutor createComputationExecutor() {
        int cores = Runtime.getRuntime().availableProcessors();
        // Core equals max, so with the unbounded queue the pool never grows past cores; core
        // threads do not time out by default.
        return new ThreadPoolExecutor(cores, cores, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                threadFactory("tanx-computation"));
    }

    public static ScheduledExecutorService createScheduledExecutor() {
        return new ScheduledThreadPoolExecutor(1, threadFactory("tanx-scheduled"));
    }

    public static ThreadFactory threadFactory(String name) {
        // One counter per factory, so each pool numbers its threads from 1, e.g. tanx-network-1.
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the process alive on their own.
            thread.setDaemon(true);
            return thread;
        };
    }
}
