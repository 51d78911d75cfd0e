/*
 * Static helpers only; the private constructor blocks instances.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Null-safe equality and hashing over several values.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // Two nulls or the same reference are equal; a null a against a non-null b is not.
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(@Nullable Object... values) {
        return Arrays.hashCode(values);
    }
}
