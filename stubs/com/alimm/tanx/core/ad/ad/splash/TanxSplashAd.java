// Stand-in for the Tanx SDK's TanxSplashAd: one splash ad of a bid, with where it came from
// (fromType 0: the cache, 1: the real-time request).
package com.alimm.tanx.core.ad.ad.splash;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxAdSlot;

public class TanxSplashAd implements ITanxAd {
    public final BidInfo bidInfo;
    public final String requestId;
    public final int fromType;
    private TanxBiddingInfo biddingInfo = new TanxBiddingInfo();

    public TanxSplashAd(TanxAdSlot adSlot, BidInfo bidInfo, String requestId, int fromType, int scene) {
        this.bidInfo = bidInfo;
        this.requestId = requestId;
        this.fromType = fromType;
    }

    @Override
    public BidInfo getBidInfo() {
        return bidInfo;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void destroy() {
    }

    @Override
    public TanxBiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    @Override
    public void setBiddingResult(TanxBiddingInfo biddingInfo) {
        this.biddingInfo = biddingInfo;
    }
}
