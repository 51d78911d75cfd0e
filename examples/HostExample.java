/*
 * Plays the host's side of the ad adapters' life cycle under Robolectric on one plain activity.
 * The Tanx part drives five adapters in turn: configure, load, set the network's bid price, report
 * a win, show, click, wait on the main looper and close. The static helpers host, load,
 * forEachAdapter, show, idle, top and print hold the steps the other networks' parts reuse. Those
 * parts get the same activity from run, so views they add stay in its content frame. print
 * destroys each adapter before listing its events.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.alimm.tanx.core.TanxCoreManager;
import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.TanxAd;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.BaseInterstitialBridge;
import com.kc.openset.ad.base.bridge.BaseNativeBridge;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.BaseRewardBridge;
import com.kc.openset.ad.base.bridge.BaseSplashBridge;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;
import com.kc.openset.advertisers.tanx.TXInterstitialAdapter;
import com.kc.openset.advertisers.tanx.TXSplashAdapter;
import com.kc.openset.advertisers.tanx.TxNativeAdapter;
import com.kc.openset.advertisers.tanx.TxNativeViewAdapter;
import com.kc.openset.advertisers.tanx.TxRewardAdapter;
import java.time.Duration;
import java.util.function.BiConsumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the OSET host's part for the ad adapters, one method per network: creates each adapter,
 * sets context, activity, position id and price, loads, reports the bid, shows it on an activity,
 * clicks, closes and destroys it, then prints the events that the adapter reported to the host.
 * The other networks' parts (HostExample*) use the helpers here.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Created in run and shared by every network part, so each ad is laid over the same content
     * frame.
     */
    private Activity activity;

    @Test
    public void run() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The network parts run one after another on the same activity, so later parts find
        // earlier ads' views still in the content frame unless a part removes them.
        tanx();
        HostExampleKs.kuaishou(activity);
        HostExampleHl.hailiang(activity);
        HostExampleBaidu.baidu(activity);
        HostExampleJd.jd(activity);
        HostExampleZy.zy(activity);
    }

    private void tanx() {
        TanxCoreManager tanx = TanxCoreSdk.getSDKManager();

        // The splash is priced at 300 by the host, and its network bid is then set to 320 after
        // the load.
        TXSplashAdapter splash = host(new TXSplashAdapter(), activity, "tx-splash", 300);
        splash.toLoadAd();
        // This write must come after toLoadAd and before bidSuccess, so the win is reported on the
        // changed bid. The same pattern repeats for each Tanx ad below.
        tanx.lastAds.get(0).bidInfo.bidPrice = 320;
        splash.bidSuccess(null);
        FrameLayout container = new FrameLayout(activity);
        // The container fills the content frame; the splash is shown into it, and the native ads
        // below are also added to it.
        activity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splash.toShowAd(activity, container);
        // idle(0) runs only the main-looper tasks already due, without moving the clock, so posted
        // show work runs before the click.
        idle(0);
        container.getChildAt(0).performClick();
        // Moves the looper clock on by the splash's display time, so any timed close it posted
        // runs before print destroys the adapter.
        idle(TanxAd.SPLASH_MILLIS);
        print(splash);

        TXInterstitialAdapter interstitial = host(new TXInterstitialAdapter(), activity, "tx-interstitial", 250);
        interstitial.toLoadAd();
        tanx.lastAds.get(0).bidInfo.bidPrice = 260;
        interstitial.bidSuccess(null);
        interstitial.toShowAd(activity);
        idle(0);
        // The interstitial is found as the view last added to the content frame. The first click
        // goes to that view, and the second to its first child.
        View shown = top(activity);
        shown.performClick();
        ((ViewGroup) shown).getChildAt(0).performClick();
        print(interstitial);

        TxNativeAdapter nativeAd = host(new TxNativeAdapter(), activity, "tx-native", 120);
        nativeAd.toLoadAd();
        tanx.lastAds.get(0).bidInfo.bidPrice = 150;
        nativeAd.bidSuccess(null);
        nativeAd.toShowAd(activity);
        // A native adapter only exposes shownView, so the host attaches it here before the clicks.
        container.addView(nativeAd.shownView);
        idle(0);
        nativeAd.shownView.performClick();
        ((ViewGroup) nativeAd.shownView).getChildAt(0).performClick();
        print(nativeAd);

        TxNativeViewAdapter nativeView = host(new TxNativeViewAdapter(), activity, "tx-native-view", 180);
        nativeView.toLoadAd();
        tanx.lastAds.get(0).bidInfo.bidPrice = 200;
        // The creative's text and image fields are filled in after the load and before bidSuccess
        // and toShowAd, so the values printed below come from the holder the adapter fills.
        CreativeItem creative = tanx.lastAds.get(0).bidInfo.creativeItem;
        creative.title = "Tea for two";
        creative.description = "Green and black teas";
        creative.advName = "Teahouse";
        creative.imgSm = "https://example.com/tea-icon.png";
        creative.imageUrl = "https://example.com/tea.png";
        nativeView.bidSuccess(null);
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        nativeView.toShowAd(activity, holder);
        container.addView(holder.contentView);
        idle(0);
        holder.act.performClick();
        holder.closeView.performClick();
        print(nativeView);
        // Shows which holder fields the adapter filled. The icon counts as loaded only if its
        // ImageView has a drawable once the looper has run.
        System.out.println("  holder: title=" + holder.title.getText() + " content=" + holder.content.getText()
                + " source=" + holder.source.getText() + " act=" + holder.act.getText()
                + " icon=" + (holder.getIconView().getDrawable() != null ? "loaded" : "none")
                + " media views=" + holder.mediaView.getChildCount());

        TxRewardAdapter reward = host(new TxRewardAdapter(), activity, "tx-reward", 400);
        // mediaUid must be set before toLoadAd, since the next line reads it back from the slot
        // the manager kept from that load.
        reward.mediaUid = "user-42";
        reward.toLoadAd();
        System.out.println("tx reward asks Tanx to reward media uid " + tanx.lastSlot.getMediaUid());
        tanx.lastAds.get(0).bidInfo.bidPrice = 420;
        reward.bidSuccess(null);
        reward.toShowAd(activity);
        idle(0);
        top(activity).performClick();
        // The video's full length is run on the looper before the close tap, so the tap lands on
        // the first child of the view on top.
        idle(TanxAd.VIDEO_MILLIS);
        ((ViewGroup) top(activity)).getChildAt(0).performClick();
        print(reward);
    }

    /** The host's part before a load: context, activity, position id and price. */
    static <T extends BaseBridge> T host(T adapter, Activity activity, String posId, int price) {
        // Sets context, activity, position id and price in that order and returns the same
        // adapter, so a call can be chained, as in load.
        adapter.setContext(activity);
        adapter.setActivity(activity);
        adapter.setPosId(posId);
        adapter.setPrice(price);
        return adapter;
    }

    /** The host's part for an ad priced at its own eCPM: context, activity, position id, load, price. */
    static <T extends BaseBridge> T load(T adapter, Activity activity, String posId) {
        // The load runs with a price of 0. The price is then taken from getEcpm, so it reflects
        // whatever the load left; for example, an ecpm of 180 after the load gives a price of 180.
        host(adapter, activity, posId, 0).toLoadAd();
        adapter.setPrice(adapter.getEcpm());
        return adapter;
    }

    /** Creates each adapter registered for the advertiser, in registration order, and hands it on with its bean. */
    static void forEachAdapter(String advertisers, BiConsumer<OriginalLoadConfigBeanBridge, BaseBridge> job) {
        // Beans of other advertisers are skipped. A null bean.advertisers never matches, while a
        // null argument throws NullPointerException.
        for (OriginalLoadConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalLoadConfigBeanList()) {
            if (!advertisers.equals(bean.advertisers)) {
                continue;
            }
            try {
                // Each adapter class needs a no-argument constructor. A reflection failure becomes
                // an IllegalStateException, which stops the loop at that bean.
                job.accept(bean, (BaseBridge) bean.sdkAdapterClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Shows the ad the way the host does for its type; returns the ad's view on the screen. */
    static View show(BaseBridge adapter, Activity activity) {
        // The checks run in this order and the first match wins. Anything matching none is cast to
        // BaseNativeBridge and throws ClassCastException if it is not one.
        if (adapter instanceof BaseSplashBridge) {
            FrameLayout container = new FrameLayout(activity);
            activity.addContentView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((BaseSplashBridge) adapter).toShowAd(activity, container);
            // A splash returns the first view the adapter put into its new container, or null if
            // it put none.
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
        // The view is added only when the adapter set shownView. Otherwise the value returned is
        // simply whatever view was last added to the content frame.
        if (adapter.shownView != null) {
            activity.addContentView(adapter.shownView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return top(activity);
    }

    /** Runs what is due on the main looper after the given time. */
    static void idle(long millis) {
        // idleFor moves the looper's clock forward by the duration and runs every task due within
        // it; a duration of 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view last laid over the activity. */
    static View top(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // ViewGroup.getChildAt returns null when the index is out of range, so an empty content
        // frame yields null.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Prints the adapter's price and id, destroys it, and prints the events it reported. */
    static void print(BaseBridge adapter) {
        System.out.println(adapter.getAdvertisers() + " " + adapter.getClass().getSimpleName() + " pos=" + adapter.getPosId()
                + " price=" + adapter.getPrice() + " ecpm=" + adapter.getEcpm() + " raw=" + adapter.getRawEcpm()
                + " id=" + adapter.getParentAdId() + " usable=" + adapter.isUsable());
        // The adapter is destroyed before its events are listed, so any events raised by destroyAd
        // are printed too.
        adapter.destroyAd();
        for (String event : adapter.events) {
            System.out.println("  " + event);
        }
    }
}
