// Stand-in for the ZY (Octopus) ad SDK's self-rendered native ad: the host renders its material
// (title, image URL) and binds its views: the container (shown on attach), the click views and
// the close view.
package com.octopus.ad;

import android.view.View;

import java.util.List;

public class NativeAd extends OctopusAd {

    public void bindView(View container, List<View> clickViews, View closeView, InteractionListener listener) {
        bind(container, clickViews, closeView, listener);
    }
}
