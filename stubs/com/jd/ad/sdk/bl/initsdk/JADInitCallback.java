// Stand-in for the JD ad SDK's start callback.
package com.jd.ad.sdk.bl.initsdk;

public interface JADInitCallback {

    void onInitSuccess();

    void onInitFailure(int errCode, String errMsg);
}
