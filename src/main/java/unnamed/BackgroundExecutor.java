package unnamed;

/**
 * Runs tasks in the background, on {@link ThreadPoolManager}'s network pool.
 */
public final class BackgroundExecutor {
    public static void execute(Runnable task) {
        // Each task is wrapped in a ManagedTask before it reaches the pool.
        ThreadPoolManager.getInstance().execute(new ManagedTask(task));
    }
}
