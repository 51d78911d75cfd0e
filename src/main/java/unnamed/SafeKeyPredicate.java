/*
 * Stateless shared predicate over keys that casts each key to String and returns the result of
 * IntentSanitizer.Builder.j; the combinator methods delegate to PredicateCombinators.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SafeKeyPredicate implements Predicate {
  public static final SafeKeyPredicate INSTANCE = new SafeKeyPredicate();

  @Override
  public Predicate and(Predicate predicate) {
    return PredicateCombinators.and(this, predicate);
  }

  @Override
  public Predicate negate() {
    return PredicateCombinators.negate(this);
  }

  @Override
  public Predicate or(Predicate predicate) {
    return PredicateCombinators.or(this, predicate);
  }

  @Override // androidx.core.util.Predicate
  public final boolean test(Object key) {
    // A non-String key throws ClassCastException here.
    return IntentSanitizer.Builder.j((String) key);
  }
}
