// Stand-in for the ZY (Octopus) ad SDK's banner ad: gives its view, which the host shows.
package com.octopus.ad;

import android.content.Context;
import android.view.View;

public class BannerAd extends OctopusAd {

    public View getAdView(Context context, InteractionListener listener) {
        return createView(context, listener);
    }
}
