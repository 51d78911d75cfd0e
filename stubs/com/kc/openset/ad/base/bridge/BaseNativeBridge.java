// Stand-in for the OSET ad host's native (express) bridge: the adapter hands its rendered view to
// the host through viewLoadToShow.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

public abstract class BaseNativeBridge extends BaseBridge {

    public abstract void toShowAd(Activity activity);
}
