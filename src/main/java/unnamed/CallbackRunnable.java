/*
 * Wraps a dispatcher so that running it calls the static CallbackDispatcher.dispatch with that
 * dispatcher.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final CallbackDispatcher dispatcher;

    public CallbackRunnable(CallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        CallbackDispatcher.dispatch(this.dispatcher);
    }
}
