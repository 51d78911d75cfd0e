// Stand-in for the OSET ad host's reward-video bridge: the ad shows itself over an activity; the
// host names the user to reward (media uid).
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

public abstract class BaseRewardBridge extends BaseBridge {

    private String mediaUid;

    public abstract void toShowAd(Activity activity);

    public String getMediaUid() {
        return mediaUid;
    }

    public void setMediaUid(String mediaUid) {
        this.mediaUid = mediaUid;
    }
}
