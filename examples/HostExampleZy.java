/*
 * Registers the ZY network through ZYConfig, prints its registration beans, inits and starts it,
 * then runs each registered ZY adapter in turn. Before each load, the Octopus price and image are
 * set. The adapter is then loaded at its own ecpm, wins, is shown, clicked, run for a video's
 * length and closed. Each adapter's events are printed before it is destroyed.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.zy.ZYConfig;
import com.kc.openset.util.ContextUtils;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;
import com.octopus.ad.RewardVideoAd;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host's part for the ZY adapters: registers ZYConfig, inits and starts ZY, then runs each
 * registered adapter through load, bid, show, click and close; HostExample calls it.
 */
public class HostExampleZy {

    public static void zy(Activity activity) {
        // The context is set before the config is built, so it is in place for initialize and
        // init.
        ContextUtils.setContext(activity);
        ZYConfig config = new ZYConfig();
        config.initialize();
        // initialize runs before addAdapter; addAdapter puts the beans read by the loop below and
        // by forEachAdapter.
        config.addAdapter();
        for (OriginalInitConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalInitConfigBeanList()) {
            if (ZYConfig.ADVERTISERS.equals(bean.advertisers)) {
                System.out.println("ZY registered: " + bean.advertisers + " (" + bean.advertisersName + ") check="
                        + bean.checkPackageList + " mini=" + bean.miniSupportVersion + " adapter=" + bean.adapterVersion);
            }
        }
        config.init("zy_app_1", "");
        config.start("zy_app_1", "");
        System.out.println("ZY start: " + BaseInit.getState(ZYConfig.ADVERTISERS) + ", SDK " + config.getCurrentVersion());

        // The counter rises by 100 before each adapter, so the first gets 700, the next 800, and
        // so on.
        AtomicInteger price = new AtomicInteger(600);
        HostExample.forEachAdapter(ZYConfig.ADVERTISERS, (bean, adapter) -> {
            // The part of the type name after "ADAPTER_TYPE_" becomes the id; for example, a name
            // ADAPTER_TYPE_REWARD would give zy_reward. A name shorter than that prefix throws
            // StringIndexOutOfBoundsException.
            String posId = "zy_" + bean.adapterType.name().substring("ADAPTER_TYPE_".length()).toLowerCase();
            Octopus.setPrice(price.addAndGet(100));
            // Price and image are set on Octopus before load, so each load gets its own values and
            // load can price the adapter from getEcpm.
            Octopus.setMaterial(null, "https://img.zy.test/" + posId + ".png");
            HostExample.load(adapter, activity, posId);
            // The ZY ad wins against a Tanx bid.
            adapter.bidSuccess(new LossAdData("tanx", true));
            View adView = HostExample.show(adapter, activity);
            adView.performClick();
            HostExample.idle(RewardVideoAd.VIDEO_MILLIS); // a reward video plays to its end
            ((ViewGroup) adView).getChildAt(0).performClick(); // the close button (the holder's close view)
            System.out.println(bean.adapterType + " -> " + adapter.getLogTag() + " posId=" + posId + " price="
                    + adapter.getPrice() + " ad=" + adapter.getParentAdId() + " notices="
                    + ((OctopusAd) adapter.getAdObj()).notices);
            // Events are printed before destroyAd, so events from the destroy are not listed.
            System.out.println("  events: " + adapter.events);
            adapter.destroyAd();
        });
    }
}
