/*
 * Robolectric test of the splash template view. It builds the view for a bid and reads back the
 * title text, the visibility of the extra click-message container, and the logo image and its
 * scale type.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.ad.ad.splash.TanxSplashAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TemplateConf;
import com.alimm.tanx.core.image.ImageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTemplateViewTest {
    static String show(BidInfo bid) {
        // Each call builds a fresh view around a splash ad with request id "r". It joins the
        // title, the container visibility (0 is View.VISIBLE) and the logo's width and scale type,
        // or null when no drawable was set.
        View root = new SplashTemplateView(new TemplateContext(), RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()),
                new TanxSplashAd(null, bid, "r", 0, 0)).rootView;
        ImageView logo = root.findViewById(R.id.iv_ad_logo);
        return ((TextView) root.findViewById(R.id.splash_ad_txt_title)).getText() + " "
                + root.findViewById(R.id.splash_ad_click_message_container_ex).getVisibility() + " "
                + (logo.getDrawable() == null ? null : logo.getDrawable().getIntrinsicWidth() + " " + logo.getScaleType());
    }

    @Test
    public void initViewShowsActionTextOrPromptExtraContainerAndLogo() {
        // The loader answers synchronously with a 3x1 bitmap, so the logo is set before show
        // returns and its intrinsic width reads 3.
        ImageManager.loader = (config, callback) -> callback.onSuccess(Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888));
        BidInfo bid = new BidInfo();
        bid.templateConf = new TemplateConf();
        // A template action text is expected to replace the default title, as "Open" does here.
        bid.templateConf.actionText = "Open";
        bid.creativeItem.advLogo = "http://127.0.0.1/logo";
        assertEquals("Open 0 3 CENTER_CROP", show(bid));
        // With no loader and an empty bid, the title falls back to the built-in prompt text and no
        // logo drawable appears, while the container stays visible.
        ImageManager.loader = null;
        assertEquals("点击跳转详情页或第三方应用 0 null", show(new BidInfo()));
    }
}
