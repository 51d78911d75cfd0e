// Stand-in for the ZY (Octopus) ad SDK's splash ad: shows its view in the host's container.
package com.octopus.ad;

import android.view.ViewGroup;

public class SplashAd extends OctopusAd {

    public void showAd(ViewGroup container, InteractionListener listener) {
        container.addView(createView(container.getContext(), listener));
    }
}
