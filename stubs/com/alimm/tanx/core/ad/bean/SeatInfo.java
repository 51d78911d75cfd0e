// Stand-in for the Tanx SDK's SeatInfo: one seat's bids of an ad response.
package com.alimm.tanx.core.ad.bean;

import java.util.List;

public class SeatInfo {
    public List<BidInfo> bidList;

    public List<BidInfo> getBidList() {
        return bidList;
    }
}
