/*
 * Checks the zhangyu adapters built on the Octopus SDK, and their config. It covers registration
 * of each ad type, the SDK init and start states, and for each adapter its load, bid reports,
 * show, click, close and failure paths. Static Octopus setters fix the price, error and native
 * material of the next load. Each test compares the ordered events the adapter appends and the
 * notices the SDK ad records. Shown ads are attached over a Robolectric activity, clicked, then
 * closed through their first child, and time-based outcomes come from idling the main looper.
 */
package com.kc.openset.advertisers.zy;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;
import com.kc.openset.util.ContextUtils;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAd;
import com.octopus.ad.RewardVideoAd;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZYAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends BaseBridge> T load(T adapter, int price) {
        // The price is set before the load so the loaded ad carries it; the host then reports the
        // adapter's own price back to it.
        Octopus.setPrice(price);
        adapter.setPosId("slot");
        adapter.toLoadAd();
        adapter.setPrice(adapter.getEcpm());
        return adapter;
    }

    private static List<BaseBridge> all() {
        // New instances on each call, so the loops never share adapter state.
        return asList(new SplashAdapter(), new BannerAdapter(), new InterstitialAdapter(), new RewardAdapter(),
                new NativeAdapter(), new NativeViewAdapter());
    }

    private static List<String> notices(BaseBridge adapter) {
        // The win and loss notices the SDK ad received, as strings.
        return ((OctopusAd) adapter.getAdObj()).notices;
    }

    /** The ad view last put over the activity. */
    private ViewGroup top() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private <V extends View> V attach(V view) {
        // Attaching under the activity's content puts the view in a window before it is clicked.
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void clickThenClose(ViewGroup ad) {
        // A click on the ad itself counts as a click, and a click on its first child closes it.
        ad.performClick();
        ad.getChildAt(0).performClick();
    }

    @Test
    public void registersEveryAdTypeAndStarts() throws Exception {
        ZYConfig config = new ZYConfig();
        // initialize and addAdapter register beans in the shared bridge lists, which are read back
        // below.
        config.initialize();
        config.addAdapter();
        OriginalInitConfigBeanBridge init = null;
        for (OriginalInitConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalInitConfigBeanList()) {
            // If several init beans are for zhangyu, the last one is kept.
            init = "zhangyu".equals(bean.advertisers) ? bean : init;
        }
        assertEquals(ZYConfig.class, init.sdkConfigClass);
        Map<AdapterType, Class<?>> loads = new LinkedHashMap<>();
        for (OriginalLoadConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalLoadConfigBeanList()) {
            if ("zhangyu".equals(bean.advertisers)) {
                // Keyed by ad type in registration order, so a type registered twice would keep
                // its last class.
                loads.put(bean.adapterType, bean.sdkAdapterClass);
            }
        }
        // The plain and horizontal interstitial types both load through InterstitialAdapter; the
        // package prefix is removed to keep the string short.
        assertEquals("{ADAPTER_TYPE_SPLASH=SplashAdapter, ADAPTER_TYPE_BANNER=BannerAdapter, "
                + "ADAPTER_TYPE_INTERSTITIAL=InterstitialAdapter, ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL=InterstitialAdapter, "
                + "ADAPTER_TYPE_REWARD=RewardAdapter, ADAPTER_TYPE_NATIVE=NativeAdapter, "
                + "ADAPTER_TYPE_NATIVE_VIEW=NativeViewAdapter}",
                loads.toString().replace("class com.kc.openset.advertisers.zy.", ""));

        // Init with an app id gives initSuccess. Start needs the context set just below and
        // succeeds with an app id, while an empty app id leaves the state at startFail.
        config.init("app", "");
        assertEquals("initSuccess", BaseInit.getState("zhangyu"));
        ContextUtils.setContext(activity);
        config.start("app", "");
        assertEquals("startSuccess", BaseInit.getState("zhangyu"));
        // The reported version is the SDK's own.
        assertEquals(Octopus.getSdkVersion(), config.getCurrentVersion());
        config.start("", "");
        assertEquals("startFail", BaseInit.getState("zhangyu"));
    }

    @Test
    public void splashWinsAndShowsInTheContainer() {
        SplashAdapter splash = load(new SplashAdapter(), 800);
        // The loser carries no price, and the event's second price is the adapter's own 800; the
        // SDK ad gets a single win notice with that price.
        splash.bidSuccess(new LossAdData("tanx", true));
        FrameLayout container = attach(new FrameLayout(activity));
        splash.toShowAd(activity, container);
        clickThenClose((ViewGroup) container.getChildAt(0));
        assertEquals(asList("win 800"), notices(splash));
        assertEquals(asList("loadSuccess", "bidSuccess secondPrice=800", "imp", "click", "close"), splash.events);
    }

    @Test
    public void bannerLosesThenShowsItsView() {
        BannerAdapter banner = load(new BannerAdapter(), 300);
        // The loss sends the winner's 900 to the SDK ad as a loss notice and to the events as
        // winPrice.
        banner.bidFail(new WinAdData("baidu", 900, true), false);
        banner.toShowAd(activity);
        clickThenClose((ViewGroup) attach(banner.shownView));
        assertEquals(asList("loss 900"), notices(banner));
        assertEquals(asList("loadSuccess", "bidFail winPrice=900", "show FrameLayout", "imp FrameLayout",
                "click FrameLayout", "close FrameLayout"), banner.events);
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        InterstitialAdapter interstitial = load(new InterstitialAdapter(), 500);
        interstitial.toShowAd(activity);
        clickThenClose(top());
        // No bid call was made, so only load, impression, click and close appear.
        assertEquals(asList("loadSuccess", "imp", "click", "close"), interstitial.events);
    }

    @Test
    public void rewardPlaysToTheReward() {
        RewardAdapter reward = load(new RewardAdapter(), 1200);
        // A loser flagged false gives the same bid-success shape as one flagged true: second price
        // 1200.
        reward.bidSuccess(new LossAdData("kuaishou", false));
        reward.toShowAd(activity);
        ViewGroup video = top();
        video.performClick();
        // Idling for the video length reports its end and then the reward; the close click comes
        // after.
        idle(RewardVideoAd.VIDEO_MILLIS);
        video.getChildAt(0).performClick();
        assertEquals(asList("loadSuccess", "bidSuccess secondPrice=1200", "imp", "click", "videoEnd", "reward", "close"),
                reward.events);
    }

    @Test
    public void nativeHandsItsViewToTheHost() {
        NativeAdapter nativeAd = load(new NativeAdapter(), 400);
        nativeAd.toShowAd(activity);
        clickThenClose((ViewGroup) attach(nativeAd.shownView));
        assertEquals(asList("loadSuccess", "show FrameLayout", "imp FrameLayout", "click FrameLayout",
                "close FrameLayout"), nativeAd.events);
    }

    @Test
    public void nativeViewFillsTheHolder() {
        // The material is set before the load and cleared after it, so what the holder shows was
        // captured at load time.
        Octopus.setMaterial("Octopus title", "https://img.test/a.png");
        NativeViewAdapter nativeView = load(new NativeViewAdapter(), 600);
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        nativeView.toShowAd(activity, holder);
        attach(holder.contentView);
        holder.act.performClick();
        holder.closeView.performClick();
        Octopus.setMaterial(null, null);
        assertEquals("Octopus title", holder.title.getText().toString());
        // The source line shows the advertiser name constant, and the app info row is hidden.
        assertEquals(ZYConfig.ADVERTISERS_NAME, holder.source.getText().toString());
        assertEquals(View.GONE, holder.appInfo.getVisibility());
        assertEquals(1, holder.mediaView.getChildCount());
        assertEquals(asList("loadSuccess", "show LinearLayout", "imp LinearLayout", "click LinearLayout",
                "close LinearLayout"), nativeView.events);

        // A host holder that gives no image view leaves the media view empty.
        Octopus.setMaterial("Octopus title", "https://img.test/a.png");
        NativeViewAdapter noImageView = load(new NativeViewAdapter(), 600);
        Octopus.setMaterial(null, null);
        // A holder that gives no image view leaves the media view with no child, even though the
        // material has an image URL.
        ViewHolderManager.ViewHolder bare = new ViewHolderManager.ViewHolder(activity) {
            @Override
            public ImageView getAdImgView(Activity activity) {
                return null;
            }
        };
        noImageView.toShowAd(activity, bare);
        assertEquals(0, bare.mediaView.getChildCount());
    }

    @Test
    public void failedLoadsReportTheSdkCodeAndLeaveNothingToUse() {
        for (BaseBridge adapter : all()) {
            // The error is set again before each adapter's load.
            Octopus.setError(40004, "no fill");
            adapter.setPosId("slot");
            adapter.toLoadAd();
            assertFalse(adapter.isUsable());
            // The log tag names the failing adapter in the assertion message; only the SDK failure
            // is logged, with no loadSuccess.
            assertEquals(adapter.getLogTag(), asList("loadFailed 40004 no fill"), adapter.events);
        }
    }

    @Test
    public void bidsAndPriceWithoutAnAdAreLoggedAsErrors() {
        for (BaseBridge adapter : all()) {
            // With no ad loaded, the bid success, the bid loss and the price call each log an
            // error, and the price is 0. The second word of each event is its code: 70016, 70017
            // and 70043, in call order.
            adapter.bidSuccess(new LossAdData("tanx", true));
            adapter.bidFail(new WinAdData("tanx", 10, true), false);
            assertEquals(0, adapter.getEcpm());
            assertEquals(adapter.getLogTag(), asList("70016", "70017", "70043"),
                    adapter.events.stream().map(event -> event.split(" ")[1]).collect(Collectors.toList()));
        }
    }

    @Test
    public void skippedLossReportsNothingAndTheAdExpires() {
        SplashAdapter splash = load(new SplashAdapter(), 800);
        // A loss with the skip flag set sends no notice and logs nothing.
        splash.bidFail(new WinAdData("tanx", 900, true), true);
        assertEquals(asList("loadSuccess"), splash.events);
        assertEquals(asList(), notices(splash));
        // Idling for the default cache time ends the ad's usable period.
        idle(splash.getDefaultCacheTime());
        assertFalse(splash.isUsable());
    }

    @Test
    public void nativeViewImageThatFailsToLoadIsAShowFailure() {
        // The material has a null title and an unusable image URL. The holder gets a title built
        // from a fixed prefix and the position id, and its media view stays empty.
        Octopus.setMaterial(null, "not a url");
        NativeViewAdapter nativeView = load(new NativeViewAdapter(), 100);
        Octopus.setMaterial(null, null);
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        nativeView.toShowAd(activity, holder);
        assertEquals("章鱼广告 slot", holder.title.getText().toString());
        assertEquals(0, holder.mediaView.getChildCount());
        // The image failure is the second event, 70031, with the URL in the message.
        assertEquals("showFail 70031 章鱼自渲染广告曝光失败，图片加载失败 url=not a url", nativeView.events.get(1));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
