// Stand-in for the ZY (Octopus) ad SDK's template-rendered native ad: gives its rendered view,
// which the host shows.
package com.octopus.ad;

import android.content.Context;
import android.view.View;

public class NativeExpressAd extends OctopusAd {

    public View getAdView(Context context, InteractionListener listener) {
        return createView(context, listener);
    }
}
