// Stand-in for the Tanx ad SDK's ITanxAdLoader: loads template-rendered ads for a slot and reports
// bid results.
package com.alimm.tanx.core.ad.listener;

import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxAdLoader {

    void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener);

    void loadTableScreenAd(TanxAdSlot slot, OnAdLoadListener<ITanxTableScreenExpressAd> listener);

    void loadFeedAd(TanxAdSlot slot, OnAdLoadListener<ITanxFeedExpressAd> listener);

    void loadRewardAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener);

    /** Sends the bid results set on the ads, then calls back with the ads reported. */
    void biddingResult(List<? extends ITanxAdBidding> ads, OnBiddingListener listener);

    void destroy();

    interface OnAdLoadListener<T> {

        void onLoaded(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }

    interface OnRewardAdLoadListener<T> extends OnAdLoadListener<T> {

        void onRewardVideoCached(T ad);
    }

    interface OnBiddingListener {

        void onResult(List<? extends ITanxAdBidding> ads);
    }
}
