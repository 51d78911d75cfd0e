/*
 * Process-wide holder of three executors created by ExecutorFactory, reached through a lazily
 * built singleton. The executors are static but assigned in the constructor, so they stay null
 * until getInstance first runs; execute submits tasks to the network executor.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class ThreadPoolManager {

    public static volatile ScheduledExecutorService scheduledExecutor;
    public static volatile ThreadPoolExecutor networkExecutor;
    public static volatile ThreadPoolExecutor computationExecutor;

    public static final ConcurrentHashMap<String, ManagedTask> RUNNING_TASKS = new ConcurrentHashMap<String, ManagedTask>();

    public static final ConcurrentHashMap<String, ManagedTask> COMPLETED_TASKS = new ConcurrentHashMap<String, ManagedTask>();

    public static volatile ThreadPoolManager instance;

    public ThreadPoolManager() {
        networkExecutor = ExecutorFactory.createNetworkExecutor();
        computationExecutor = ExecutorFactory.createComputationExecutor();
        scheduledExecutor = ExecutorFactory.createScheduledExecutor();

    }

    public static ThreadPoolManager getInstance() {
        // Double-checked locking: the volatile instance lets the unlocked check skip the lock
        // after creation, and the second check inside the lock stops two threads from both
        // constructing.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(ManagedTask task) {
        if (task == null) {
            throw new IllegalArgumentException("param is not be null");
        }
        if (networkExecutor != null) {
            networkExecutor.execute(task);
        }
    }

}
