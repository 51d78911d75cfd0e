/*
 * Registers the JD network through JDConfig, prints its registration beans, inits and starts it,
 * then runs each registered JD adapter in registration order. Each adapter goes through host
 * setup, load, a forced network price, a win, and a show. It then gets a click, and either a close
 * tap or a wait for the splash's timer. The click and close targets are picked by ad type. A
 * shared counter gives each adapter a price 10 above the previous one.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.jd.JDConfig;
import com.kc.openset.advertisers.jd.JDSplashAdapter;
import com.kc.openset.advertisers.jd.R;
import com.kc.openset.util.ContextUtils;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.shadows.ShadowDialog;

/** The host's part for JD: registers, starts, then loads, bids, shows, clicks and closes each adapter. */
public class HostExampleJd {

    public static void jd(Activity activity) {
        // The context and OAID are set before the config is built, so anything JDConfig reads
        // during initialize and init is already in place.
        ContextUtils.setContext(activity);
        GlobalConfigBridge.setOAID("oaid-of-this-device");
        JDConfig config = new JDConfig();
        config.initialize();
        // initialize runs before addAdapter; addAdapter puts the beans that the loop below and
        // forEachAdapter read.
        config.addAdapter();
        for (OriginalInitConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalInitConfigBeanList()) {
            if (JDConfig.ADVERTISERS.equals(bean.advertisers)) {
                System.out.println("JD registered: " + bean.advertisersName + " sdk " + bean.checkPackageList
                        + " >= " + bean.miniSupportVersion + ", adapter " + bean.adapterVersion);
            }
        }
        config.init("jd-app-id", "");
        config.start("jd-app-id", "");
        System.out.println("JD start: " + BaseInit.getState(JDConfig.ADVERTISERS) + ", SDK " + config.getCurrentVersion());

        // An AtomicInteger lets the lambda raise the price it captures. The first adapter gets
        // 110, the second 120, and so on.
        AtomicInteger price = new AtomicInteger(100);
        HostExample.forEachAdapter(JDConfig.ADVERTISERS, (bean, adapter) -> {
            // The position id is the adapter type's name in lower case, after a "jd-" prefix.
            HostExample.host(adapter, activity, "jd-" + bean.adapterType.name().toLowerCase(), price.addAndGet(10));
            adapter.toLoadAd();
            // After the load, the network's price is set to the host price, so the ecpm the
            // adapter reports should match what the host set.
            JADNative.last.getJADExtra().price = price.get();
            // Only native-view ads get text filled into their first material, so the holder shows
            // it once displayed.
            if (adapter instanceof BaseNativeViewBridge) {
                JADMaterialData material = JADNative.last.getDataList().get(0);
                material.description = "Fresh fruit, next-day delivery";
                material.resource = "JD Fresh";
            }
            adapter.bidSuccess(new LossAdData("baidu", true));
            // The ecpm is read now, before destroyAd, and printed at the end.
            int ecpm = adapter.getEcpm();

            View adView = HostExample.show(adapter, activity);
            View click = adView;
            View close = null;
            if (adapter instanceof BaseSplashBridge) {
                click = ((ViewGroup) adView).getChildAt(0);
            } else if (adapter instanceof BaseInterstitialBridge) {
                // The interstitial is shown in a dialog, so both its image and its close view are
                // looked up in the latest dialog.
                click = ShadowDialog.getLatestDialog().findViewById(R.id.jad_native_insert_ad_img);
                close = ShadowDialog.getLatestDialog().findViewById(R.id.jad_close);
            } else if (adapter instanceof BaseNativeBridge) {
                click = ((ViewGroup) adView).getChildAt(0);
                // For native ads, child 0 of the ad view is the click target and child 2 the close
                // view.
                close = ((ViewGroup) adView).getChildAt(2);
            } else {
                close = ((ViewGroup) adView).getChildAt(0); // the holder's close view
                // the holder's content and source views
                System.out.println("native view shows content: " + ((TextView) ((ViewGroup) adView).getChildAt(4)).getText()
                        + ", source: " + ((TextView) ((ViewGroup) adView).getChildAt(7)).getText());
            }
            HostExample.idle(0);
            click.performClick();
            if (close != null) {
                close.performClick();
            } else {
                // Only the splash has no close view; the looper runs for the splash's show time so
                // its timer can end it.
                HostExample.idle(JDSplashAdapter.SHOW_TIME);
            }
            // destroyAd runs before the print, so events raised by destroying the ad are in the
            // list.
            adapter.destroyAd();
            System.out.println(bean.adapterType + " " + adapter.getClass().getSimpleName() + " pos " + adapter.getPosId()
                    + " price " + adapter.getPrice() + " ecpm " + ecpm + ": " + adapter.events);
        });
    }
}
