/*
 * Passes each delivered payload straight to the owner's consumer; deliver on a null owner throws
 * NullPointerException.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Receives the payloads delivered to it.
 */
public class CallOwner {
    public final Consumer<CallPayload> receiver;

    public CallOwner(Consumer<CallPayload> receiver) {
        this.receiver = receiver;
    }

    public static void deliver(CallOwner owner, CallPayload payload) {
        owner.receiver.accept(payload);
    }
}
