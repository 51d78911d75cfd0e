// Stand-in for the OSET ad host's self-rendered native bridge: the adapter fills the host's
// ViewHolder and hands it back through viewLoadToShow.
package com.kc.openset.ad.base.bridge;

import android.app.Activity;

import com.kc.openset.ad.base.ViewHolderManager;

public abstract class BaseNativeViewBridge extends BaseBridge {

    public abstract void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder);
}
