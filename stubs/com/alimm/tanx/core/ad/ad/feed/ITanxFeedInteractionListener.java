// Stand-in for the Tanx ad SDK's ITanxFeedInteractionListener: a bound feed ad's events.
package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.view.TanxAdView;

public interface ITanxFeedInteractionListener {

    void onAdClicked(TanxAdView view, ITanxFeedAd ad);

    void onExposureCommitSuccess(ITanxFeedAd ad);

    void onClickCommitSuccess(ITanxFeedAd ad);

    void onAdClose();

    void onAdShow(ITanxFeedAd ad);

    void onAdDislike();
}
