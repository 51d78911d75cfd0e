package unnamed;

/**
 * Wraps a callback that is told when its call times out.
 */
public class CallbackWrapper {
    /**
     * Held as given. The wrapper adds no timing of its own.
     */
    public final Callback callback;

    public CallbackWrapper(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onTimeOut();
    }
}
