// Stand-in for the OSET ad host's global config: the privacy and debug settings the host app set.
package com.kc.openset.ad.base.bridge.utils;

public class GlobalConfigBridge {

    private static boolean canReadLocation;
    private static String oaid;
    private static boolean debug;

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
        return debug;
    }

    public static void setDebug(boolean debug) {
        GlobalConfigBridge.debug = debug;
    }
}
