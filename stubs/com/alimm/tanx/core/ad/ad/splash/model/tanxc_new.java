// Stand-in for the Tanx SDK's caching task of the express splash model: stores the response under
// the slot's pid and each bid's creative as a cached asset.
package com.alimm.tanx.core.ad.ad.splash.model;

import com.alimm.tanx.core.ad.ad.splash.cache.SplashCacheManager;
import com.alimm.tanx.core.ad.bean.AdInfo;
import com.alimm.tanx.core.ad.bean.BidInfo;

final class tanxc_new implements Runnable {
    private final SplashModel model;
    private final AdInfo adInfo;

    tanxc_new(SplashModel model, AdInfo adInfo) {
        this.model = model;
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        SplashCacheManager cache = model.getCacheManager();
        for (BidInfo bidInfo : adInfo.getBidInfoList()) {
            if (bidInfo != null && bidInfo.getCreativePath() != null) {
                cache.putAsset(bidInfo.getCreativePath());
            }
        }
        cache.putAdInfo(model.adSlot != null ? model.adSlot.getPid() : "", adInfo);
    }
}
