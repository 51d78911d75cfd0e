// Stand-in for the OSET ad host's banner bridge: the adapter hands its banner view to the host
// through bannerLoadToShow; the host sets the image corner radius and whether it filters the ad.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.View;

public abstract class BaseBannerBridge extends BaseBridge {

    private int bannerImgRadius;
    private boolean filter;

    public abstract void toShowAd(Activity activity);

    public int getBannerImgRadius() {
        return bannerImgRadius;
    }

    public void setBannerImgRadius(int bannerImgRadius) {
        this.bannerImgRadius = bannerImgRadius;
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
