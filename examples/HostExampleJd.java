import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.jd.ad.sdk.nativead.JADNative;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;
import com.kc.openset.advertisers.jd.JDConfig;
import com.kc.openset.advertisers.jd.JDSplashAdapter;
import com.kc.openset.advertisers.jd.R;
import com.kc.openset.util.ContextUtils;
import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;

/** The host's part for JD: registers, starts, then loads, bids, shows, clicks and closes each adapter. */
public class HostExampleJd {

    public static void jd(Activity activity) {
        ContextUtils.setContext(activity);
        GlobalConfigBridge.setOAID("oaid-of-this-device");
        JDConfig config = new JDConfig();
        config.initialize();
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

        int price = 100;
        for (OriginalLoadConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalLoadConfigBeanList()) {
            if (!JDConfig.ADVERTISERS.equals(bean.advertisers)) {
                continue;
            }
            BaseBridge adapter;
            try {
                adapter = (BaseBridge) bean.sdkAdapterClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            adapter.setContext(activity);
            adapter.setActivity(activity);
            adapter.setPosId("jd-" + bean.adapterType.name().toLowerCase());
            adapter.setPrice(price += 10);
            adapter.toLoadAd();
            JADNative.last.getJADExtra().price = price;
            adapter.bidSuccess(new LossAdData("baidu", true));
            int ecpm = adapter.getEcpm();

            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            View click;
            View close = null;
            if (adapter instanceof BaseSplashBridge) {
                ((BaseSplashBridge) adapter).toShowAd(activity, container);
                click = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            } else if (adapter instanceof BaseInterstitialBridge) {
                ((BaseInterstitialBridge) adapter).toShowAd(activity);
                click = ShadowDialog.getLatestDialog().findViewById(R.id.jad_native_insert_ad_img);
                close = ShadowDialog.getLatestDialog().findViewById(R.id.jad_close);
            } else if (adapter instanceof BaseNativeBridge) {
                ((BaseNativeBridge) adapter).toShowAd(activity);
                container.addView(adapter.shownView);
                click = ((ViewGroup) adapter.shownView).getChildAt(0);
                close = ((ViewGroup) adapter.shownView).getChildAt(2);
            } else {
                ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
                ((BaseNativeViewBridge) adapter).toShowAd(activity, holder);
                container.addView(holder.contentView);
                click = holder.getClickViews().get(0);
                close = holder.getCloseView();
            }
            shadowOf(Looper.getMainLooper()).idle();
            click.performClick();
            if (close != null) {
                close.performClick();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JDSplashAdapter.SHOW_TIME));
            }
            adapter.destroyAd();
            System.out.println(bean.adapterType + " " + adapter.getClass().getSimpleName() + " pos " + adapter.getPosId()
                    + " price " + adapter.getPrice() + " ecpm " + ecpm + ": " + adapter.events);
        }
    }
}
