package unnamed;

/**
 * Runs tasks in the background, on {@link ThreadPoolManager}'s network pool.
 */
public final class yy0 {
    public static void a(Runnable task) {
        ThreadPoolManager.getInstance().execute(new ManagedTask(task));
    }
}
