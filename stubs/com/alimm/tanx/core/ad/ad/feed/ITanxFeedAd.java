// Stand-in for the Tanx ad SDK's ITanxFeedAd: a self-rendered feed ad that the app binds to its
// own views.
package com.alimm.tanx.core.ad.ad.feed;

import android.app.Activity;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;

import java.util.List;

public interface ITanxFeedAd extends ITanxAd {

    /** 11 and 13 are video ads. */
    int getAdType();

    void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener);

    ITanxFeedVideoPlayer getITanxVideoView(Activity activity);
}
