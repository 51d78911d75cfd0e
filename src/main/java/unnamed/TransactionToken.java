/*
 * Parses a JSON string once and keeps its externalTransactionToken field. Malformed JSON makes the
 * constructor throw JSONException.
 */
package unnamed;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionToken {
    public final String externalTransactionToken;

    public TransactionToken(String jsonString) throws JSONException {
        // optString never returns null, so a missing key still satisfies the @NonNull getter.
        this.externalTransactionToken = new JSONObject(jsonString).optString("externalTransactionToken");
    }

    @NonNull
    public String getExternalTransactionToken() {
        return this.externalTransactionToken;
    }
}
