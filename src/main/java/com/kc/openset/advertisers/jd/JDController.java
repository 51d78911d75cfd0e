/*
 * Supplies the JD SDK's privacy controller. Permission to use location and the OAID come from the
 * host's global configuration, while the location value, the IP permission and the IP value keep
 * the JADPrivateController defaults.
 */
package com.kc.openset.advertisers.jd;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;

public class JDController extends JADPrivateController {
    @Override
    public boolean isCanUseLocation() {
        return GlobalConfigBridge.canReadLocation();
    }

    @Override
    public JADLocation getLocation() {
        return super.getLocation();
    }

    @Override
    public String getOaid() {
        return GlobalConfigBridge.getOAID();
    }

    @Override
    public boolean isCanUseIP() {
        return super.isCanUseIP();
    }

    @Override
    public String getIP() {
        return super.getIP();
    }
}
