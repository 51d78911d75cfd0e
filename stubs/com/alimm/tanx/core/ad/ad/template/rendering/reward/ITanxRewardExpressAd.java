// Stand-in for the Tanx ad SDK's ITanxRewardExpressAd: a reward video that shows itself over an
// activity.
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.app.Activity;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

import java.util.Map;

public interface ITanxRewardExpressAd extends ITanxAd {

    void showAd(Activity activity);

    void setOnRewardAdListener(OnRewardAdListener listener);

    interface OnRewardAdListener {

        void onAdShow(ITanxRewardVideoAd ad);

        void onAdClicked(TanxAdView view, ITanxRewardVideoAd ad);

        void onExposureCommitSuccess(ITanxRewardVideoAd ad);

        void onClickCommitSuccess(ITanxRewardVideoAd ad);

        void onRewardArrived(boolean isRewardValid, int rewardAmount, Map<String, Object> extraInfo);

        void onAdClose();

        void onVideoComplete();

        void onVideoError(TanxPlayerError error);

        void onError(TanxError error);

        void onSkippedVideo();
    }
}
