package com.kc.openset.advertisers.bd;

import com.kc.openset.advertisers.bash.BaseInit;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Keeps the Baidu app key the host inits the network with, and the helpers the Baidu adapters
 * share for their bidding reports. The SDK needs no start of its own: each load hands the app key
 * to its manager.
 */
public class BDInitAdapter extends BaseInit {
    /**
     * This name keys the init and start state in BaseInit.
     */
    private static final String ADVERTISERS = "baidu";

    /**
     * The key is static and shared by all Baidu adapters; it stays null until init runs.
     */
    private static String bdAppKey;

    public static String getBdAppKey() {
        return bdAppKey;
    }

    /**
     * Baidu's id (adn) for the network that won or lost against this ad, by the host's advertiser
     * name: 3 for Kuaishou, 9 for any other network.
     */
    public static int getADNID(String advertisers) {
        // The match is exact and case-sensitive; null and every other name give 9.
        return "kuaishou".equals(advertisers) ? 3 : 9;
    }

    /**
     * The bidding report sent to the SDK, as the JSON text the host keeps as the bid's extra info.
     */
    public static String getBidExtraInfo(LinkedHashMap<String, Object> winInfo) {
        return new JSONObject(winInfo).toString();
    }

    /**
     * Whether a load failure's code or message tells of a time-out.
     */
    public static boolean isTimeout(String codeOrMessage) {
        // A null input gives false; Locale.ROOT keeps the lower-casing independent of the device
        // locale.
        return codeOrMessage != null && (codeOrMessage.contains("超时")
                || codeOrMessage.toLowerCase(Locale.ROOT).contains("timeout"));
    }

    @Override
    public void init(String appId, String appKey) {
        startInit(ADVERTISERS);
        // The key is stored before initSuccess, so anything that waits for success finds it.
        bdAppKey = appKey;
        initSuccess(ADVERTISERS);
    }

    @Override
    public void start(String appId, String appKey) {
        starting(ADVERTISERS);
        startSuccess(ADVERTISERS);
    }

    /**
     * The SDK is reached only through its per-load managers, which name no version.
     */
    @Override
    public String getCurrentVersion() {
        // The version is reported as empty.
        return "";
    }
}
