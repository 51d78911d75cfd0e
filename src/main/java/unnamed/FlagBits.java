package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class FlagBits {
    /**
     * This class only ever adds bits; it never clears a bit that is set.
     */
    public static final AtomicReference<Long> flags = new AtomicReference<>(0L);
    // Sets the given bits, giving up after five failed compare-and-set attempts.
    public static void orFlags(long bits) {
        for (int i = 0; i < 5; i++) {
            Long current = flags.get();
            if (flags.compareAndSet(current, current | bits))
                break;
        }
    }
}
