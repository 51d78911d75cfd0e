package unnamed;

/**
 * A task that {@link ExecutorPostTask} hands to the log loop's pool: runs its body.
 */
public class PostTask implements Runnable {
    public final Runnable body;

    public PostTask(Runnable body) {
        this.body = body;
    }

    @Override
    public void run() {
        body.run();
    }
}
