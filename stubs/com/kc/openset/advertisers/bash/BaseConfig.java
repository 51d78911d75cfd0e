// Stand-in for the OSET ad host's network config base: the host calls initialize and addAdapter to
// register a network, then init and start with the app's ids.
package com.kc.openset.advertisers.bash;

import android.app.Activity;

public abstract class BaseConfig {

    /** Registers the network's init bean with AdvertisersConfigBridge. */
    public abstract void initialize();

    /** Registers one load bean per ad type with AdvertisersConfigBridge. */
    public abstract void addAdapter();

    public abstract void init(String appId, String appKey);

    public abstract void start(String appId, String appKey);

    public abstract String getCurrentVersion();

    public void startTestTool(Activity activity) {
    }

    /**
     * The price a winner reports as the clearing price. The stand-in host runs first-price
     * auctions, so it is the winner's own price.
     */
    public static int getSecondPrice(int price) {
        return price;
    }
}
