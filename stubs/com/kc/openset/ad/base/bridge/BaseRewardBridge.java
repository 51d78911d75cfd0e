// Stand-in for the OSET ad host's reward-video bridge: the ad shows itself over an activity; the
// host names no user to reward (media uid).
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

public abstract class BaseRewardBridge extends BaseBridge {

    public abstract void toShowAd(Activity activity);

    public String getMediaUid() {
        return null;
    }
}
