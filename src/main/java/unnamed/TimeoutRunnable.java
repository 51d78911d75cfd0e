/*
 * When run, calls the wrapped callback's onTimeOut, so it can be scheduled as a delayed timeout.
 */
package unnamed;

public final class TimeoutRunnable implements Runnable {
    public final CallbackWrapper wrapper;

    public TimeoutRunnable(CallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.callback.onTimeOut();
    }
}
