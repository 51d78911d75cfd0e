// Stand-in for the JD ad SDK's extra ad info: the ad's price, set by the caller.
package com.jd.ad.sdk.nativead;

public class JADExtra {

    public int price;

    public int getPrice() {
        return price;
    }
}
