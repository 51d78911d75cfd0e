// Stand-in for the JD ad SDK's self-rendered ad load callback.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {

    void onLoadSuccess();

    void onLoadFailure(int errCode, String errMsg);
}
