package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alimm.tanx.core.image.ILoader;
import com.alimm.tanx.core.image.util.ImageConfig;
import com.alimm.tanx.core.image.util.ScaleMode;
import com.alimm.tanx.core.utils.LogUtils;

/**
 * Shows a loaded image in its view, centre-cropped when the request asks for it; a failure leaves
 * the view as it is.
 */
public final class ImageLoadCallback implements ILoader.Callback {
    public final ImageView imageView;
    public final ImageConfig imageConfig;

    public ImageLoadCallback(ImageView imageView, ImageConfig imageConfig) {
        this.imageView = imageView;
        this.imageConfig = imageConfig;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        // Only CENTER_CROP changes the scale type; otherwise the view keeps the one it already
        // had.
        if (imageConfig.scaleMode == ScaleMode.CENTER_CROP) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onFailure(String error) {
        // The URL goes into the message so a failed load can be traced to its image.
        LogUtils.e("ImageLoadCallback", "load " + imageConfig.url + " failed: " + error);
    }
}
