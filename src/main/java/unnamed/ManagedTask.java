package unnamed;

/**
 * A task for {@link ThreadPoolManager#execute}: runs its body.
 */
public class ManagedTask implements Runnable {
    public final Runnable body;

    public ManagedTask(Runnable body) {
        this.body = body;
    }

    @Override
    public void run() {
        // Runs on the calling thread; an exception from the body propagates unchanged.
        body.run();
    }
}
