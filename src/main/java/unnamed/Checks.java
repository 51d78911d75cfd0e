/*
 * Null checks that return their argument unchanged, so they can be used inline in expressions.
 */
package unnamed;

import androidx.annotation.Nullable;

/**
 * Argument checks that fail fast with NullPointerException.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(@Nullable T reference) {
        return checkNotNull(reference, "null reference");
    }

    public static <T> T checkNotNull(@Nullable T reference, Object message) {
        if (reference == null) {
            // A null message gives the text "null" through String.valueOf.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static <T> T requireNotNull(@Nullable T reference) {
        return checkNotNull(reference);
    }
}
