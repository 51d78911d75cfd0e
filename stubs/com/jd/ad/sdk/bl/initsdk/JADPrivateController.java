// Stand-in for the JD ad SDK's privacy controller, which the app overrides: what the SDK may read
// about the device. The defaults allow location and IP and hand no values.
package com.jd.ad.sdk.bl.initsdk;

import com.jd.ad.sdk.dl.baseinfo.JADLocation;

public abstract class JADPrivateController {

    public boolean isCanUseLocation() {
        return true;
    }

    public JADLocation getLocation() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseIP() {
        return true;
    }

    public String getIP() {
        return null;
    }
}
