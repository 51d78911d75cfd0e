// Stand-in for the OSET ad host's auction loser data, handed to the winning adapter's bidSuccess.
package com.kc.openset.ad.base.bridge;

public class LossAdData {

    private final String advertisers;
    private final boolean bidding;

    public LossAdData(String advertisers, boolean bidding) {
        this.advertisers = advertisers;
        this.bidding = bidding;
    }

    public String getAdvertisers() {
        return advertisers;
    }

    /** Whether the loser bid in real time (else a waterfall price). */
    public boolean isBidding() {
        return bidding;
    }
}
