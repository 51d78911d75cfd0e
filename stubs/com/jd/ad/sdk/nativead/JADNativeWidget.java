// Stand-in for the JD ad SDK's widgets: the ad mark a self-rendered ad shows, a plain red tag.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class JADNativeWidget {

    public static Bitmap getLogo(Context context) {
        Bitmap logo = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        return logo;
    }
}
