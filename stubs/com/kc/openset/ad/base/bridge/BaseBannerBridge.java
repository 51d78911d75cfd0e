// Stand-in for the OSET ad host's banner bridge: the adapter hands its banner view to the host
// through bannerLoadToShow; the host sets whether it filters the ad (image corners stay square).
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.View;

public abstract class BaseBannerBridge extends BaseBridge {

    private boolean filter;

    public abstract void toShowAd(Activity activity);

    public int getBannerImgRadius() {
        return 0;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void bannerLoadToShow(View view) {
        viewLoadToShow(view);
    }
}
