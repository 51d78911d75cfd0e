// Stand-in for Google Play services' shrunk options holder: d is the options type that a client,
// such as billing, hands in.
package com.google.android.gms.common.api;

public final class a {
    public interface d extends Api.ApiOptions {
    }
}
