// Stand-in for the Tanx ad SDK's TanxAdView: the frame an ad is shown in.
package com.alimm.tanx.core.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TanxAdView extends FrameLayout {

    public TanxAdView(Context context) {
        super(context);
    }
}
