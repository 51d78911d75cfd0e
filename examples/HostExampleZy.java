import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;
import com.kc.openset.advertisers.zy.ZYConfig;
import com.kc.openset.util.ContextUtils;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;
import com.octopus.ad.RewardVideoAd;
import java.time.Duration;

/**
 * The host's part for the ZY adapters: registers ZYConfig, inits and starts ZY, then runs each
 * registered adapter through load, bid, show, click and close; HostExample calls it.
 */
public class HostExampleZy {

    public static void zy(Activity activity) {
        ContextUtils.setContext(activity);
        ZYConfig config = new ZYConfig();
        config.initialize();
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

        int price = 600;
        for (OriginalLoadConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalLoadConfigBeanList()) {
            if (!ZYConfig.ADVERTISERS.equals(bean.advertisers)) {
                continue;
            }
            BaseBridge adapter;
            try {
                adapter = (BaseBridge) bean.sdkAdapterClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            String posId = "zy_" + bean.adapterType.name().substring("ADAPTER_TYPE_".length()).toLowerCase();
            Octopus.setPrice(price += 100);
            Octopus.setMaterial(null, "https://img.zy.test/" + posId + ".png");
            adapter.setContext(activity);
            adapter.setActivity(activity);
            adapter.setPosId(posId);
            adapter.toLoadAd();
            adapter.setPrice(adapter.getEcpm());
            adapter.bidSuccess(new LossAdData("tanx", true));
            View adView = show(adapter, activity);
            adView.performClick();
            idle(RewardVideoAd.VIDEO_MILLIS); // a reward video plays to its end
            ((ViewGroup) adView).getChildAt(0).performClick(); // the close button (the holder's close view)
            System.out.println(bean.adapterType + " -> " + adapter.getLogTag() + " posId=" + posId + " price="
                    + adapter.getPrice() + " ad=" + adapter.getParentAdId() + " notices="
                    + ((OctopusAd) adapter.getAdObj()).notices);
            System.out.println("  events: " + adapter.events);
            adapter.destroyAd();
        }
    }

    /** Shows the ad the way the host does for its type; returns the ad's view on the screen. */
    private static View show(BaseBridge adapter, Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (adapter instanceof BaseSplashBridge) {
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
            ((BaseSplashBridge) adapter).toShowAd(activity, container);
            return container.getChildAt(0);
        } else if (adapter instanceof BaseNativeViewBridge) {
            ((BaseNativeViewBridge) adapter).toShowAd(activity, new ViewHolderManager.ViewHolder(activity));
        } else if (adapter instanceof BaseInterstitialBridge) {
            ((BaseInterstitialBridge) adapter).toShowAd(activity);
        } else if (adapter instanceof BaseRewardBridge) {
            ((BaseRewardBridge) adapter).toShowAd(activity);
        } else if (adapter instanceof BaseBannerBridge) {
            ((BaseBannerBridge) adapter).toShowAd(activity);
        } else {
            ((BaseNativeBridge) adapter).toShowAd(activity);
        }
        if (adapter.shownView != null) {
            activity.addContentView(adapter.shownView, new ViewGroup.LayoutParams(-1, -2));
        }
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
