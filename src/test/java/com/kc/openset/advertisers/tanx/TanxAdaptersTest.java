/*
 * Checks the five Tanx adapters (splash, interstitial, native express, native view and reward)
 * against the Tanx SDK manager. The tests set the next load result, show errors and player errors
 * through the manager's public fields. Each adapter is loaded through the host calls in load, and
 * only afterwards is the first loaded ad's bid price set, so prices are read from the ad when
 * asked for. Shows run on Robolectric's main looper, which idle advances to deliver impressions,
 * countdowns and video ends. Assertions compare each adapter's ordered events, including the JSON
 * bid results it reports.
 */
package com.kc.openset.advertisers.tanx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.alimm.tanx.core.TanxCoreManager;
import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.TanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.WinAdData;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TanxAdaptersTest {

    /**
     * Fresh instances are made on each loop pass, so the shared failure, destroy, price and skip
     * tests run once per adapter type.
     */
    private static final List<Supplier<BaseBridge>> ADAPTERS = Arrays.asList(TXSplashAdapter::new,
            TXInterstitialAdapter::new, TxNativeAdapter::new, TxNativeViewAdapter::new, TxRewardAdapter::new);
    /**
     * Expected bid-success event: winPrice and adPrice are both 100, the host price set in load,
     * whatever bid price the ad carries.
     */
    private static final String WIN = "bidSuccess {\"bidResult\":true,\"winPrice\":100,\"adPrice\":100}";
    /**
     * A rival at 300, whose price appears as winPrice in the loss report.
     */
    private static final WinAdData RIVAL = new WinAdData("baidu", 300, true);

    /**
     * Shared SDK manager; its lastAds and lastSlot fields expose what the latest load produced and
     * asked for.
     */
    private final TanxCoreManager tanx = TanxCoreSdk.getSDKManager();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A full-size frame over the content, used as the splash container and as the native
        // express ad's parent.
        container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The host's part: context, activity, position id and price 100, then a load; the ad's price. */
    private <T extends BaseBridge> T load(T adapter, long bidPrice) {
        adapter.setContext(activity);
        adapter.setActivity(activity);
        adapter.setPosId("pos");
        adapter.setPrice(100);
        adapter.toLoadAd();
        // The empty check lets loads that produced no ad, as in the failure tests, pass through
        // untouched.
        if (!tanx.lastAds.isEmpty()) {
            // Setting the price after the load is enough because the adapters read it from the ad
            // on each call, as the splash's 320 shows.
            tanx.lastAds.get(0).bidInfo.bidPrice = bidPrice;
        }
        return adapter;
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the given time; idle(0) runs only what is already
        // due, such as posted impressions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View top() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view most recently added over the activity, where the interstitial and reward ads
        // place themselves.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static void assertEvents(BaseBridge adapter, String... events) {
        assertEquals(Arrays.asList(events), adapter.events);
    }

    private static String last(BaseBridge adapter) {
        return adapter.events.get(adapter.events.size() - 1);
    }

    @Test
    public void splashLoadsBidsShowsAndFinishes() {
        TXSplashAdapter splash = load(new TXSplashAdapter(), 320);
        assertEquals(320, splash.getEcpm());
        assertEquals("320", splash.getRawEcpm());
        // The parent ad id begins with the position id and a dash.
        assertEquals("pos-", splash.getParentAdId().substring(0, 4));
        assertTrue(splash.isUsable());
        // A null loser is accepted and still yields the full win payload.
        splash.bidSuccess(null);
        splash.toShowAd(activity, container);
        idle(0);
        // Clicking the splash reports a click; the countdown that the next idle runs out then
        // closes it.
        container.getChildAt(0).performClick();
        idle(TanxAd.SPLASH_MILLIS);
        assertEvents(splash, "loadSuccess", WIN, "imp", "click", "close");
    }

    @Test
    public void interstitialLosesThenShows() {
        TXInterstitialAdapter interstitial = load(new TXInterstitialAdapter(), 260);
        assertEquals(260, interstitial.getEcpm());
        // The loss reports winPrice 300 against the ad's own 100, and the ad can still be shown
        // afterwards.
        interstitial.bidFail(RIVAL, false);
        interstitial.toShowAd(activity);
        idle(0);
        View ad = top();
        // A click on the ad view counts as a click, and a click on its first child closes it.
        ad.performClick();
        ((ViewGroup) ad).getChildAt(0).performClick();
        assertEvents(interstitial, "loadSuccess", "bidFail {\"bidResult\":false,\"winPrice\":300,\"adPrice\":100}",
                "imp", "click", "close");
    }

    @Test
    public void nativeExpressHandsItsViewToTheHost() {
        TxNativeAdapter nativeAd = load(new TxNativeAdapter(), 150);
        assertEquals("150", nativeAd.getRawEcpm());
        nativeAd.bidSuccess(null);
        nativeAd.toShowAd(activity);
        // The adapter only hands over its view; the host attaches it, and the impression arrives
        // after idling.
        container.addView(nativeAd.shownView);
        idle(0);
        nativeAd.shownView.performClick();
        ((ViewGroup) nativeAd.shownView).getChildAt(0).performClick();
        assertEvents(nativeAd, "loadSuccess", WIN, "show TanxAdView", "imp TanxAdView", "click TanxAdView",
                "close TanxAdView");
    }

    @Test
    public void nativeViewFillsTheHostsHolder() {
        TxNativeViewAdapter nativeView = load(new TxNativeViewAdapter(), 200);
        // Creative fields changed after the load still reach getAdTitle, getAdUserName and the
        // filled holder, so they are read when accessed.
        tanx.lastAds.get(0).bidInfo.creativeItem.title = "Tea";
        tanx.lastAds.get(0).bidInfo.creativeItem.description = "Green tea";
        tanx.lastAds.get(0).bidInfo.creativeItem.advName = "Teahouse";
        tanx.lastAds.get(0).bidInfo.creativeItem.imgSm = "https://example.com/icon.png";
        tanx.lastAds.get(0).bidInfo.creativeItem.imageUrl = "https://example.com/tea.png";
        assertEquals("Tea", nativeView.getAdTitle());
        assertEquals("Teahouse", nativeView.getAdUserName());
        nativeView.bidSuccess(null);
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        nativeView.toShowAd(activity, holder);
        idle(0);
        assertEquals("Tea", holder.title.getText().toString());
        assertEquals("Green tea", holder.content.getText().toString());
        assertNotNull(holder.getIconView().getDrawable());
        // The creative sets no action text, so this text comes from the adapter.
        assertEquals("查看详情", holder.act.getText().toString());
        assertEquals(1, holder.mediaView.getChildCount());
        // After the show, the holder's content view is the SDK's ad view.
        assertTrue(holder.contentView instanceof TanxAdView);
        holder.act.performClick();
        holder.closeView.performClick();
        assertEvents(nativeView, "loadSuccess", WIN, "show LinearLayout", "imp LinearLayout", "click LinearLayout",
                "close LinearLayout");

        // A host holder that gives no image view still shows the ad, with an empty media view.
        TxNativeViewAdapter noImageView = load(new TxNativeViewAdapter(), 200);
        // Only the image URL is set here; the holder below returns no image view.
        tanx.lastAds.get(0).bidInfo.creativeItem.imageUrl = "https://example.com/tea.png";
        ViewHolderManager.ViewHolder bare = new ViewHolderManager.ViewHolder(activity) {
            @Override
            public ImageView getAdImgView(Activity activity) {
                return null;
            }
        };
        noImageView.toShowAd(activity, bare);
        assertEquals(0, bare.mediaView.getChildCount());
        // The show is still reported, as the second event right after loadSuccess.
        assertEquals("show LinearLayout", noImageView.events.get(1));
    }

    @Test
    public void rewardPlaysRewardsAndCloses() {
        TxRewardAdapter reward = new TxRewardAdapter();
        // The user id is set before the load, which passes it on to the ad slot.
        reward.mediaUid = "user-1";
        load(reward, 420);
        assertEquals("user-1", tanx.lastSlot.getMediaUid());
        reward.bidSuccess(null);
        reward.toShowAd(activity);
        idle(0);
        top().performClick();
        // Letting the video length pass reports the video end and then the reward, before the
        // close click.
        idle(TanxAd.VIDEO_MILLIS);
        ((ViewGroup) top()).getChildAt(0).performClick();
        assertEvents(reward, "loadSuccess", WIN, "videoStart", "imp", "click", "videoEnd", "reward", "close");
    }

    @Test
    public void loadFailuresReachTheHost() {
        for (Supplier<BaseBridge> make : ADAPTERS) {
            // Three loads in a row on one adapter: an empty result, an SDK error and a time-out,
            // each set just before its load.
            tanx.nextEmpty = true;
            BaseBridge adapter = load(make.get(), 0);
            tanx.nextError = new TanxError(5004, "no fill");
            adapter.toLoadAd();
            tanx.nextTimeOut = true;
            adapter.toLoadAd();
            // No loadSuccess is ever logged. The three events are the three failures, and the SDK
            // error keeps its own code and message.
            assertEquals(3, adapter.events.size());
            assertTrue(adapter.events.get(0).startsWith("loadFailed 70020 "));
            assertEquals("loadFailed 5004 no fill", adapter.events.get(1));
            assertTrue(adapter.events.get(2).startsWith("loadFailed 70038 "));
            assertFalse(adapter.isUsable());
        }
    }

    @Test
    public void destroyedAdGivesDefaultPriceAndNoBidReports() {
        for (Supplier<BaseBridge> make : ADAPTERS) {
            BaseBridge adapter = load(make.get(), 500);
            // After destroy the adapter has no ad. The price call logs 70043 and returns the no-ad
            // default, and the raw price is null without a log. Bid success and bid loss then log
            // 70016 and 70017.
            adapter.destroyAd();
            assertFalse(adapter.isUsable());
            assertEquals(adapter.getAdObjIsNullBidDefaultPrice(), adapter.getEcpm());
            assertNull(adapter.getRawEcpm());
            adapter.bidSuccess(null);
            adapter.bidFail(RIVAL, false);
            assertEquals(4, adapter.events.size());
            assertTrue(adapter.events.get(1).startsWith("errorLog 70043 "));
            assertTrue(adapter.events.get(2).startsWith("errorLog 70016 "));
            assertTrue(adapter.events.get(3).startsWith("errorLog 70017 "));
        }
    }

    @Test
    public void priceThatThrowsGivesExceptionDefault() {
        for (Supplier<BaseBridge> make : ADAPTERS) {
            BaseBridge adapter = load(make.get(), 500);
            // Removing the bid info makes the price lookup fail inside the adapter, which returns
            // the exception default and logs 70035.
            tanx.lastAds.get(0).bidInfo = null;
            assertEquals(adapter.getExceptionBidDefaultPrice(), adapter.getEcpm());
            assertTrue(last(adapter).startsWith("errorLog 70035 "));
        }
    }

    @Test
    public void lossOnASkippedBidIsNotReportedButTheInterstitialReportsIt() {
        for (Supplier<BaseBridge> make : ADAPTERS) {
            BaseBridge adapter = load(make.get(), 500);
            // A loss with the skip flag set leaves only loadSuccess, except on the interstitial,
            // which logs one more event.
            adapter.bidFail(RIVAL, true);
            assertEquals(adapter instanceof TXInterstitialAdapter ? 2 : 1, adapter.events.size());
        }
    }

    @Test
    public void showErrorsReachTheHost() {
        // The same SDK error is set on each ad before its show; results are read after one idle,
        // so that posted failures have arrived.
        TanxError error = new TanxError(6001, "render");
        TXSplashAdapter splash = load(new TXSplashAdapter(), 0);
        tanx.lastAds.get(0).showError = error;
        splash.toShowAd(activity, container);
        TXInterstitialAdapter interstitial = load(new TXInterstitialAdapter(), 0);
        tanx.lastAds.get(0).showError = error;
        interstitial.toShowAd(activity);
        TxNativeAdapter nativeAd = load(new TxNativeAdapter(), 0);
        tanx.lastAds.get(0).showError = error;
        nativeAd.toShowAd(activity);
        TxRewardAdapter reward = load(new TxRewardAdapter(), 0);
        tanx.lastAds.get(0).showError = error;
        reward.toShowAd(activity);
        TxRewardAdapter video = load(new TxRewardAdapter(), 0);
        ((TanxAd.Reward) tanx.lastAds.get(0)).playerError = new TanxPlayerError(7001, "codec");
        video.toShowAd(activity);
        TxNativeViewAdapter image = load(new TxNativeViewAdapter(), 0);
        // A string that is not a URL makes the image load fail, which the native view reports as
        // 70031.
        tanx.lastAds.get(0).bidInfo.creativeItem.imageUrl = "not a url";
        image.toShowAd(activity, new ViewHolderManager.ViewHolder(activity));
        TxNativeViewAdapter feedVideo = load(new TxNativeViewAdapter(), 0);
        ((TanxAd.Feed) tanx.lastAds.get(0)).adType = 11;
        ((TanxAd.Feed) tanx.lastAds.get(0)).playerError = new TanxPlayerError(7001, "codec");
        feedVideo.toShowAd(activity, new ViewHolderManager.ViewHolder(activity));
        idle(0);
        // Splash and interstitial pass the SDK code on, and native express reports 70031 with the
        // SDK message. Reward keeps the SDK code and puts its own label before the message, for
        // both show and player errors.
        assertEquals("showFail 6001 render", last(splash));
        assertEquals("showFail 6001 render", last(interstitial));
        assertEquals("showFail 70031 render", last(nativeAd));
        assertEquals("showFail 6001 阿里妈妈激励广告异常->render", last(reward));
        assertEquals("showFail 7001 阿里妈妈激励广告视频播放异常->codec", last(video));
        assertTrue(image.events.get(1).startsWith("showFail 70031 "));
        assertTrue(feedVideo.events.contains("showFail 7001 codec"));
    }

    @Test
    public void skipsAndAnInvalidRewardReachTheHost() {
        TXSplashAdapter splash = load(new TXSplashAdapter(), 0);
        splash.toShowAd(activity, container);
        idle(0);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        idle(TanxAd.SPLASH_MILLIS);
        assertEvents(splash, "loadSuccess", "imp", "skip");
        TxRewardAdapter skipped = load(new TxRewardAdapter(), 0);
        skipped.toShowAd(activity);
        idle(0);
        ((ViewGroup) top()).getChildAt(0).performClick();
        assertEvents(skipped, "loadSuccess", "videoStart", "imp", "skip", "close");
        TxRewardAdapter invalid = load(new TxRewardAdapter(), 0);
        ((TanxAd.Reward) tanx.lastAds.get(0)).rewardValid = false;
        invalid.toShowAd(activity);
        idle(TanxAd.VIDEO_MILLIS);
        assertEquals("reward", invalid.events.get(4));
        assertTrue(last(invalid).startsWith("errorLog 70032 "));
    }
}
