// Stand-in for the Tanx ad SDK's ITanxFeedVideoAdListener: a feed video's events.
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

public interface ITanxFeedVideoAdListener {

    View onCustomPlayIcon();

    View onCustomLoadingIcon();

    void onVideoLoad(ITanxFeedAd ad);

    void onVideoError(TanxPlayerError error);

    void onVideoAdStartPlay(ITanxFeedAd ad);

    void onVideoAdPaused(ITanxFeedAd ad);

    void onVideoComplete();

    void onProgressUpdate(long current, long duration);

    void onError(TanxError error);
}
