/*
 * Stateless androidx Predicate over strings that delegates its test to IntentSanitizer.Builder.e,
 * shared through one INSTANCE. Its and, negate and or methods build combined predicates through
 * PredicateCombinators.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SafeStringPredicate implements Predicate {
    public static final SafeStringPredicate INSTANCE = new SafeStringPredicate();

    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateCombinators.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateCombinators.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object value) {
        // Because of the cast, a non-String argument throws ClassCastException instead of
        // returning false.
        return IntentSanitizer.Builder.e((String) value);
    }
}
