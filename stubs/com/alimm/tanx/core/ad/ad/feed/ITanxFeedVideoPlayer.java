// Stand-in for the Tanx ad SDK's ITanxFeedVideoPlayer: the player of a video feed ad.
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

public interface ITanxFeedVideoPlayer {

    View getVideoAdView(ITanxFeedVideoAdListener listener);

    void destroy();
}
