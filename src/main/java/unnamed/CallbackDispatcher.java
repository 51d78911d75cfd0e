package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds queued callbacks; a dispatch runs, in order, those queued by the time it runs.
 */
public class CallbackDispatcher {
    public final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();

    public static void dispatch(CallbackDispatcher dispatcher) {
        Runnable callback;
        // Polls until the queue is empty, so a callback queued by another callback still runs in
        // this dispatch. An exception stops the callbacks that remain.
        while ((callback = dispatcher.pending.poll()) != null) {
            callback.run();
        }
    }
}
