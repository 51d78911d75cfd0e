// Stand-in for Google Play services' sign-in account: o parses an account stored as JSON.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInAccount {
    public final JSONObject json;

    public GoogleSignInAccount(JSONObject json) {
        this.json = json;
    }

    /** Parses a stored account; bad JSON throws JSONException. */
    public static GoogleSignInAccount o(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json));
    }
}
