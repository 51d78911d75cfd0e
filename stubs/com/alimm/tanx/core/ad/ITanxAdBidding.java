// Stand-in for the Tanx ad SDK's ITanxAdBidding: an ad whose bid result can be reported.
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

public interface ITanxAdBidding {

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);
}
