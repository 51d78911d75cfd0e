// Stand-in for the OSET ad host's auction winner data, handed to a losing adapter's bidFail.
package com.kc.openset.ad.base.bridge;

public class WinAdData {

    private final String advertisers;
    private final int price;
    private final boolean bidding;

    public WinAdData(String advertisers, int price, boolean bidding) {
        this.advertisers = advertisers;
        this.price = price;
        this.bidding = bidding;
    }

    public String getAdvertisers() {
        return advertisers;
    }

    public int getPrice() {
        return price;
    }

    /** Whether the winner bid in real time (else a waterfall price). */
    public boolean isBidding() {
        return bidding;
    }

    @Override
    public String toString() {
        return advertisers + " " + price + (bidding ? " bidding" : "");
    }
}
