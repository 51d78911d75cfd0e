// Stand-in for the Tanx SDK's AdInfo: one ad response, its request id and seats of bids.
package com.alimm.tanx.core.ad.bean;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    public String requestId;
    public List<SeatInfo> seatList = new ArrayList<>();

    public String getRequestId() {
        return requestId;
    }

    public List<SeatInfo> getSeatList() {
        return seatList;
    }

    /** Every seat's bids, in order. */
    public List<BidInfo> getBidInfoList() {
        List<BidInfo> bids = new ArrayList<>();
        for (SeatInfo seat : seatList) {
            if (seat.bidList != null) {
                bids.addAll(seat.bidList);
            }
        }
        return bids;
    }

    public int getAdCount() {
        return getBidInfoList().size();
    }
}
