/*
 * Loads a banner from the ad SDK with a ZYAdHolder as the load listener, then on show takes the
 * ad's view, forwards its shown, clicked and closed callbacks as host events carrying that view,
 * and passes the view to the host. Price, usability, bid results and the parent ad id come from
 * the holder.
 */
package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.view.View;

import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.octopus.ad.BannerAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼横幅广告加载以及处理类
 */
public class BannerAdapter extends BaseBannerBridge {

    private static final String TAG = "ZYBannerAdapter";

    /**
     * Passed as the listener to the SDK load call, and its ad field is what toShowAd and getAdObj
     * read.
     */
    private final ZYAdHolder<BannerAd> mAd = new ZYAdHolder<>(this);  //章鱼横幅广告对象
    private View mAdView;  //广告视图

    @Override
    public void toLoadAd() {
        Octopus.loadBannerAd(getPosId(), mAd);
    }

    @Override
    public void toShowAd(Activity activity) {
        // mAd.ad must be set by a successful load before this runs; the callbacks read the mAdView
        // field, so they carry whatever view it holds when they fire.
        mAdView = mAd.ad.getAdView(activity, new OctopusAd.InteractionListener() {
            @Override
            public void onAdShown() {
                doAdImp(mAdView); //曝光事件上报
            }

            @Override
            public void onAdClicked() {
                doAdClick(mAdView); //点击事件上报
            }

            @Override
            public void onAdClosed() {
                doAdClose(mAdView); //关闭事件上报
            }
        });
        bannerLoadToShow(mAdView);
    }

    @Override
    public int getEcpm() {
        return mAd.getEcpm();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        mAd.bidSuccess();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        mAd.bidFail(winAdData, isSkip);
    }

    @Override
    public boolean isUsable() {
        return mAd.isUsable();
    }

    @Override
    public void destroyAd() {
        // Only drops references, after which getAdObj returns null.
        mAd.ad = null;
        mAdView = null;
    }

    @Override
    public String getParentAdId() {
        // The base id zy_banner is handed to the holder, which builds the returned id.
        return mAd.getParentAdId("zy_banner");
    }

    @Override
    public Object getAdObj() {
        return mAd.ad;
    }

    @Override
    public String getAdvertisers() {
        return ZYConfig.ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return ZYConfig.FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
