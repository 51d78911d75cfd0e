package com.kc.openset.advertisers.ks;

import com.kc.openset.ad.base.bridge.WinAdData;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Kuaishou's bid reports: the extra info the host records for a win or a loss, and the loss
 * reason the SDK is told, built from the auction's winner.
 */
public class KSInitAdapter {

    private final static String ADVERTISERS = "kuaishou";

    public static String getBidSuccessExtraInfo(int price, int secondPrice) {
        // Space-separated, for example "price=500 secondPrice=420".
        return "price=" + price + " secondPrice=" + secondPrice;
    }

    /**
     * The winner's price and name; its type tells the SDK whether another Kuaishou ad (1) or
     * another network (2) won.
     */
    public static AdExposureFailedReason getBiddingFailReason(WinAdData winAdData) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        reason.winEcpm = winAdData.getPrice();
        // Exact, case-sensitive match on "kuaishou"; any other name, including null, counts as
        // another network.
        reason.adnType = ADVERTISERS.equals(winAdData.getAdvertisers()) ? 1 : 2;
        reason.adnName = winAdData.getAdvertisers();
        return reason;
    }

    public static String getBidFailExtraInfo(AdExposureFailedReason reason, int resultExplanation) {
        // Reads the fields that getBiddingFailReason set, for example "explanation=2 winEcpm=600
        // adnType=2 adnName=baidu".
        return "explanation=" + resultExplanation + " winEcpm=" + reason.winEcpm
                + " adnType=" + reason.adnType + " adnName=" + reason.adnName;
    }
}
