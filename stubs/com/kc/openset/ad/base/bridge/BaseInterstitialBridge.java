// Stand-in for the OSET ad host's interstitial bridge: the ad shows itself over an activity.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

public abstract class BaseInterstitialBridge extends BaseBridge {

    public abstract void toShowAd(Activity activity);
}
