// Stand-in for the OSET ad host's splash bridge: the host shows the ad into its container.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class BaseSplashBridge extends BaseBridge {

    public abstract void toShowAd(Activity activity, ViewGroup container);
}
