// Replacement for androidx.core's Predicate (the app calls it beside the IntentSanitizer
// replacement): a test over one value, with and, or and negate composing predicates.
package androidx.core.util;

public interface Predicate<T> {
    boolean test(T t);

    default Predicate<T> and(Predicate<? super T> other) {
        return t -> test(t) && other.test(t);
    }

    default Predicate<T> negate() {
        return t -> !test(t);
    }

    default Predicate<T> or(Predicate<? super T> other) {
        return t -> test(t) || other.test(t);
    }
}
