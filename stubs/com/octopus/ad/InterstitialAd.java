// Stand-in for the ZY (Octopus) ad SDK's interstitial ad: shows its view over the activity.
package com.octopus.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class InterstitialAd extends OctopusAd {

    public void showAd(Activity activity, InteractionListener listener) {
        activity.addContentView(createView(activity, listener), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
