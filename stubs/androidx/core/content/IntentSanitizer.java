// Replacement for androidx.core's IntentSanitizer: only the builder's default String predicates,
// under the shrunk names that the app calls. Like the library's defaults, they refuse every value.
package androidx.core.content;

public class IntentSanitizer {

    public static final class Builder {

        public static boolean e(String value) {
            return false;
        }

        public static boolean j(String value) {
            return false;
        }
    }
}
