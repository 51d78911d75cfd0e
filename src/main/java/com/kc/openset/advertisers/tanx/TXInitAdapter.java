package com.kc.openset.advertisers.tanx;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/**
 * Helpers shared by the tanx adapters.
 */
public class TXInitAdapter {

    /**
     * Builds the extra info that goes with a bid report to the host: the bid result, win price and
     * ad price that the adapter set on the ad's bidding info, as a JSON object.
     */
    public static String getBidExtraInfo(TanxBiddingInfo biddingInfo) {
        // Values are inserted unquoted, for example
        // {"bidResult":true,"winPrice":500,"adPrice":450}.
        return "{\"bidResult\":" + biddingInfo.isBidResult()
                + ",\"winPrice\":" + biddingInfo.getWinPrice()
                + ",\"adPrice\":" + biddingInfo.getAdPrice() + "}";
    }
}
