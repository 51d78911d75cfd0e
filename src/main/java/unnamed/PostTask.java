package unnamed;

/**
 * A task that {@link ExecutorPostTask} hands to the log loop's pool: runs its body.
 */
public class PostTask extends ManagedTask {
    /**
     * Adds nothing to ManagedTask; the body runs as given.
     */
    public PostTask(Runnable body) {
        super(body);
    }
}
