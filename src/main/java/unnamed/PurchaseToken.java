/*
 * Value that holds a purchase token and is created through its Builder, which refuses to build
 * until a token is set.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class PurchaseToken {

    public String token;

    /**
     * The marker argument is ignored; the token is assigned afterwards through the static
     * setToken.
     */
    public PurchaseToken(TokenMarker marker) {
    }

    @NonNull
    public static Builder builder() {
        return new Builder(null);
    }

    public static void setToken(PurchaseToken purchaseToken, String token) {
        purchaseToken.token = token;
    }

    @NonNull
    public String getToken() {
        return this.token;
    }

    public static final class Builder {

        public String token;

        public Builder(BuilderMarker marker) {
        }

        @NonNull
        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        @NonNull
        public PurchaseToken build() {
            String str = this.token;
            // Checks only for null, so build throws IllegalArgumentException when setToken was
            // never called.
            if (str == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            PurchaseToken purchaseToken = new PurchaseToken(null);
            PurchaseToken.setToken(purchaseToken, str);
            return purchaseToken;
        }
    }
}
