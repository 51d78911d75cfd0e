/*
 * Static builders of Predicate lambdas that call the given predicates on each test.
 */
package unnamed;

import androidx.core.util.Predicate;

/**
 * Combines predicates: and and or short-circuit, negate inverts.
 */
public final class PredicateCombinators {

    public static <T> Predicate<T> and(Predicate<T> first, Predicate<? super T> other) {
        // other is not tested when first fails; or likewise skips it when first passes.
        return t -> first.test(t) && other.test(t);
    }

    public static <T> Predicate<T> negate(Predicate<T> predicate) {
        return t -> !predicate.test(t);
    }

    public static <T> Predicate<T> or(Predicate<T> first, Predicate<? super T> other) {
        return t -> first.test(t) || other.test(t);
    }
}
