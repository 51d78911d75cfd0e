// Stand-in for the OSET ad host's reward-video bridge: the ad shows itself over an activity; the
// host may name the user to reward (media uid).
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

public abstract class BaseRewardBridge extends BaseBridge {

    public abstract void toShowAd(Activity activity);

    /** The user to reward, as the host set it; null when it names none. */
    public String mediaUid;

    public String getMediaUid() {
        return mediaUid;
    }
}
