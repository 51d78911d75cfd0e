// Stand-in for the Tanx SDK's ImageManager: the image loader that the host app registers, and the
// builder of an image request.
package com.alimm.tanx.core.image;

import android.content.Context;

import com.alimm.tanx.core.image.util.ImageConfig;

public class ImageManager {
    /** The host app's loader; none until it registers one. */
    public static ILoader loader;

    public static ILoader getLoader() {
        return loader;
    }

    public static ImageConfig.Builder with(Context context) {
        return new ImageConfig.Builder(context);
    }
}
