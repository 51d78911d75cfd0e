// Stand-in for the Tanx ad SDK's ITanxSplashExpressAd: a splash whose view the app shows.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.request.TanxError;

public interface ITanxSplashExpressAd extends ITanxAd {

    View getAdView(Activity activity);

    void setOnSplashAdListener(OnSplashAdListener listener);

    interface OnSplashAdListener {

        void onAdRender(ITanxSplashExpressAd ad);

        void onAdShow();

        void onAdClicked();

        void onClickCommitSuccess(ITanxAd ad);

        void onExposureCommitSuccess(ITanxAd ad);

        void onAdShake();

        void onShowError(TanxError error);

        /** The countdown ran out. */
        void onAdFinish();

        /** The user skipped the splash. */
        void onAdClosed();
    }
}
