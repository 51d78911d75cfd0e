// Stand-in for the Tanx ad SDK's BidInfo: an ad's price and creative, as the caller set them.
package com.alimm.tanx.core.ad.bean;

public class BidInfo {

    public long bidPrice;
    public CreativeItem creativeItem = new CreativeItem();

    public long getBidPrice() {
        return bidPrice;
    }

    public CreativeItem getCreativeItem() {
        return creativeItem;
    }
}
