/*
 * Holds an owner and a payload so that CallOwner.deliver runs later, on whichever thread executes
 * this Runnable.
 */
package unnamed;

public final class DeferredCallRunnable implements Runnable {
    public final CallOwner owner;
    public final CallPayload payload;

    public DeferredCallRunnable(CallOwner owner, CallPayload payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        CallOwner.deliver(owner, payload);
    }
}
