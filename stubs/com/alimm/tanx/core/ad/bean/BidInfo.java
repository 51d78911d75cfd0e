// Stand-in for the Tanx ad SDK's BidInfo: an ad's price and creative, as the caller set them.
package com.alimm.tanx.core.ad.bean;

public class BidInfo {

    public long bidPrice;
    public CreativeItem creativeItem = new CreativeItem();
    /** The creative's asset, and the times (ms) between which the ad may be shown. */
    public String creativePath;
    public long releaseStartTime;
    public long releaseEndTime = Long.MAX_VALUE;
    public TemplateConf templateConf;

    public long getBidPrice() {
        return bidPrice;
    }

    public String getCreativePath() {
        return creativePath;
    }

    public TemplateConf getTemplateConf() {
        return templateConf;
    }

    public String getAdvLogo() {
        return creativeItem != null ? creativeItem.getAdvLogo() : null;
    }

    public CreativeItem getCreativeItem() {
        return creativeItem;
    }
}
