// Stand-in for the JD ad SDK's callback for a registered self-rendered ad view.
package com.jd.ad.sdk.nativead;

import android.view.View;

public interface JADNativeInteractionListener {

    void onExposure();

    void onClick(View view);

    void onClose(View view);
}
