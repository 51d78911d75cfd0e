// Stand-in for the OSET ad host's image-load callback.
package com.kc.openset.util;

import android.graphics.drawable.Drawable;

public interface LoadDrawableListener {

    void onSuccess(Drawable drawable);

    void onFail();
}
