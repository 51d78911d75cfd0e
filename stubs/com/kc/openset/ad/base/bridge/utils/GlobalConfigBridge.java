// Stand-in for the OSET ad host's global config: the privacy settings the host app set; no debug.
package com.kc.openset.ad.base.bridge.utils;

public class GlobalConfigBridge {

    private static boolean canReadLocation;
    private static String oaid;

    public static boolean canReadLocation() {
        return canReadLocation;
    }

    public static void setCanReadLocation(boolean canReadLocation) {
        GlobalConfigBridge.canReadLocation = canReadLocation;
    }

    public static String getOAID() {
        return oaid;
    }

    public static void setOAID(String oaid) {
        GlobalConfigBridge.oaid = oaid;
    }

    public static boolean isDebug() {
        return false;
    }
}
