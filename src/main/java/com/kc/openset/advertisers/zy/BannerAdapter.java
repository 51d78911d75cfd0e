package com.kc.openset.advertisers.zy;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.octopus.ad.BannerAd;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;

/**
 * 章鱼横幅广告加载以及处理类
 */
public class BannerAdapter extends BaseBannerBridge {

    private static final String TAG = "ZYBannerAdapter";

    private BannerAd mBannerAd;  //章鱼横幅广告对象
    private View mAdView;  //广告视图

    @Override
    public void toLoadAd() {
        Octopus.loadBannerAd(getPosId(), new Octopus.LoadListener<BannerAd>() {
            @Override
            public void onAdLoaded(BannerAd ad) {
                mBannerAd = ad;
                doAdLoadSuccess(); //广告加载成功
            }

            @Override
            public void onAdFailed(int code, String msg) {
                doAdLoadFailed(String.valueOf(code), msg);
            }
        });
    }

    @Override
    public void toShowAd(Activity activity) {
        mAdView = mBannerAd.getAdView(activity, new OctopusAd.InteractionListener() {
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
        if (mBannerAd != null) {
            return mBannerAd.getPrice();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mBannerAd != null) {
            int price = BaseConfig.getSecondPrice(getPrice());
            mBannerAd.sendWinNotice(price); //竞胜上报
            doBidSuccess(ZYInit.getBidSuccessExtraInfo(price));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mBannerAd=null", getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isSkip) {
        if (isSkip) {
            return;
        }
        if (mBannerAd != null) {
            mBannerAd.sendLossNotice(winAdData.getPrice()); //竞败上报
            doBidFail(ZYInit.getBidFailExtraInfo(winAdData.getPrice()));
        } else {
            requestErrorLogUpLoad(String.valueOf(70017), " mBannerAd=null", getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        return mBannerAd != null && SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime();
    }

    @Override
    public void destroyAd() {
        mBannerAd = null;
        mAdView = null;
    }

    @Override
    public String getParentAdId() {
        return mBannerAd != null ? mBannerAd.getRequestId() : "zy_banner";
    }

    @Override
    public Object getAdObj() {
        return mBannerAd;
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
