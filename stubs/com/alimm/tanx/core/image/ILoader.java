// Stand-in for the Tanx SDK's image loader interface, which the host app implements: loads the
// configured image and answers the callback.
package com.alimm.tanx.core.image;

import android.graphics.Bitmap;

import com.alimm.tanx.core.image.util.ImageConfig;

public interface ILoader {
    void load(ImageConfig config, Callback callback);

    interface Callback {
        void onSuccess(Bitmap bitmap);

        void onFailure(String error);
    }
}
