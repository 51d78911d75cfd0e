// Stand-in for the Tanx ad SDK's ITanxAd: one loaded ad.
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.BidInfo;

public interface ITanxAd extends ITanxAdBidding {

    BidInfo getBidInfo();

    String getRequestId();

    void destroy();
}
