/*
 * Exercises the Baidu banner and native express adapters under Robolectric: load an ad that
 * BaiduNativeManager is primed to return, show it, click its views and compare the strings each
 * adapter appends to events. The static next* fields of BaiduNativeManager set what the next load
 * receives, so each test primes them just before loading. Bid results are read with report, which
 * parses the JSON carried by the adapter's latest event.
 */
package com.kc.openset.advertisers.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BDAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A winning bid from kuaishou at price 20, which the loss tests report against.
     */
    private final WinAdData kuaishou = new WinAdData("kuaishou", 20, true);

    private <T extends BaseBridge> T load(T adapter) {
        adapter.setContext(activity);
        adapter.setPosId("pos");
        adapter.toLoadAd();
        return adapter;
    }

    private BDBannerAdapter banner(NativeResponse... ads) {
        // Primes the feed list for the next banner load; calling with no ads gives an empty list,
        // which fails the load with 70020.
        BaiduNativeManager.nextFeedAds = Arrays.asList(ads);
        return load(new BDBannerAdapter());
    }

    private BDNativeAdapter express(ExpressResponse ad) {
        BaiduNativeManager.nextExpressAds = Arrays.asList(ad);
        return load(new BDNativeAdapter());
    }

    private static NativeResponse imageAd() {
        NativeResponse ad = new NativeResponse();
        ad.imageUrl = "https://ads.test/a.png";
        // ecpmLevel is a price in text; "15.8" is read as 15, and a non-number such as "n/a"
        // changes the loss reason.
        ad.ecpmLevel = "15.8";
        return ad;
    }

    /** The named values of the bid report in the adapter's last event, joined by spaces. */
    private static String report(BaseBridge adapter, String... keys) throws Exception {
        // Only the most recent event is parsed, from its first '{', so call this right after the
        // bid call being checked.
        String event = adapter.events.get(adapter.events.size() - 1);
        JSONObject info = new JSONObject(event.substring(event.indexOf('{')));
        StringBuilder values = new StringBuilder();
        for (String key : keys) {
            values.append(values.length() == 0 ? "" : " ").append(info.get(key));
        }
        return values.toString();
    }

    @Test
    public void bannerShowsTheAdAndItsDislikeChoiceClosesIt() {
        NativeResponse ad = imageAd();
        ad.title = "Sale";
        ad.brandName = "Shop";
        ad.dislikeList = Arrays.asList(new DislikeEvent("dull"), new DislikeEvent("seen"));
        BDBannerAdapter adapter = banner(ad);
        assertEquals("Shop", adapter.getAdUserName());
        adapter.toShowAd(activity);
        View view = adapter.shownView;
        assertEquals("Sale", ((TextView) view.findViewById(R.id.tv_bd_banner_title)).getText().toString());
        activity.setContentView(view);
        // A click on the content is a click event; the close icon then opens a dialog of dislike
        // reasons instead of closing at once.
        view.findViewById(R.id.tv_bd_banner_content).performClick();
        view.findViewById(R.id.iv_bd_banner_close).performClick();
        // The dialog's content frame holds one list with a view per dislike entry, in order, so
        // index 1 is "seen".
        ViewGroup reasons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("seen", ((TextView) reasons.getChildAt(1)).getText().toString());
        // Choosing a reason is what closes the banner and appends close.
        reasons.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loadSuccess", "show LinearLayout", "imp LinearLayout", "click LinearLayout",
                "close LinearLayout"), adapter.events);
    }

    @Test
    public void bannerBidWinReportsTheLoserOrItself() throws Exception {
        BDBannerAdapter adapter = banner(imageAd());
        // 15.8 is cut down to 15.
        assertEquals(15, adapter.getEcpm());
        adapter.setPrice(15);
        adapter.bidSuccess(new LossAdData("tanx", false));
        // Losing to tanx is reported as adn 1 and bid type 1, with the adapter's own price 15 as
        // ecpm.
        assertEquals("1 15 1", report(adapter, "adn", "ecpm", "bid_t"));
        // ad_time is in seconds; the tolerance of 2 covers the time between the report and this
        // check.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(report(adapter, "ad_time")), 2);
        adapter.bidSuccess(null);
        // With no loser given, adn 10 and bid type 4 are reported.
        assertEquals("10 15 4", report(adapter, "adn", "ecpm", "bid_t"));
    }

    @Test
    public void lossReasonTellsFloorTimeoutAndOwnPriceApart() throws Exception {
        NativeResponse ad = imageAd();
        BDBannerAdapter adapter = banner(ad);
        adapter.bidFail(kuaishou, true);
        // Losing to kuaishou at 20 with the flag true reports adn 3, its price 20, bid type 3 and
        // reason 900.
        assertEquals("3 20 3 900", report(adapter, "adn", "ecpm", "bid_t", "reason"));
        adapter.bidFail(kuaishou, false);
        // With the flag false and a readable own price the reason is 203.
        assertEquals("203", report(adapter, "reason"));
        ad.ecpmLevel = "n/a";
        adapter.bidFail(kuaishou, false);
        // Once the own price can't be read the reason becomes 201.
        assertEquals("201", report(adapter, "reason"));
        BaiduNativeManager.nextErrorMessage = "request timeout";
        // A reload that fails with a timeout message makes the same flagged loss report reason 100
        // instead of 900.
        adapter.toLoadAd();
        adapter.bidFail(kuaishou, true);
        assertEquals("100", report(adapter, "reason"));
    }

    @Test
    public void bannerButtonTextFollowsTheDownloadState() {
        int[] states = {-1, 42, 101, 103, 104, 102};
        String[] texts = {"立即下载", "42%", "点击安装", "去看看", "立即下载", "立即下载"};
        for (int i = 0; i < states.length; i++) {
            NativeResponse ad = imageAd();
            ad.adActionType = 2;
            ad.downloadStatus = states[i];
            // For a download ad (action type 2) the label follows the download state, and the
            // button is visible only for states -1 and 104; 42 shows "42%".
            assertEquals(texts[i] + (i == 0 || i == 4), buttonOf(ad));
        }
        // A non-download ad shows the details text, and a set actButtonString replaces it; both
        // leave the button visible.
        assertEquals("查看详情true", buttonOf(imageAd()));
        NativeResponse ad = imageAd();
        ad.actButtonString = "Open";
        assertEquals("Opentrue", buttonOf(ad));
    }

    private String buttonOf(NativeResponse ad) {
        BDBannerAdapter adapter = banner(ad);
        adapter.toShowAd(activity);
        TextView button = adapter.shownView.findViewById(R.id.btn_bd_banner_act_sub);
        // Returns the label with the visibility appended, for example "42%false".
        return button.getText().toString() + (button.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bannerTakesVideoOrOneImageOnly() {
        NativeResponse video = imageAd();
        video.imageUrl = "";
        video.videoUrl = "https://ads.test/v.mp4";
        // With video material the video view fills the frame and the image view is hidden.
        video.materialType = NativeResponse.MaterialType.VIDEO;
        BDBannerAdapter adapter = banner(video);
        adapter.toShowAd(activity);
        FrameLayout frame = adapter.shownView.findViewById(R.id.fl_bd_banner_video);
        assertTrue(frame.getChildAt(0) instanceof XNativeView);
        assertEquals(View.GONE, adapter.shownView.findViewById(R.id.iv_bd_banner_img).getVisibility());

        NativeResponse threeImages = new NativeResponse();
        threeImages.multiPicUrls = Arrays.asList("a", "b", "c");
        // Three images, no material and an empty list each fail the load; only the first event is
        // checked, the last by its code 70020.
        assertTrue(banner(threeImages).events.get(0).contains("三图"));
        assertTrue(banner(new NativeResponse()).events.get(0).contains("素材为空"));
        assertTrue(banner().events.get(0).startsWith("loadFailed 70020"));
    }

    @Test
    public void nativeRendersAndReportsItsEvents() throws Exception {
        ExpressResponse ad = new ExpressResponse(activity);
        BDNativeAdapter adapter = express(ad);
        adapter.toShowAd(activity);
        activity.setContentView(adapter.shownView);
        adapter.shownView.performClick();
        ((ViewGroup) adapter.shownView).getChildAt(0).performClick();
        assertEquals(Arrays.asList("loadSuccess", "renderSuccess LinearLayout", "imp LinearLayout",
                "click LinearLayout", "close LinearLayout"), adapter.events);
        adapter.setPrice(30);
        adapter.bidSuccess(new LossAdData("kuaishou", true));
        // Winning against kuaishou reports adn 3, the set price 30 and bid type 3.
        assertEquals("3 30 3", report(adapter, "adn", "ecpm", "bid_t"));
    }

    @Test
    public void nativeDislikeClosesAndRenderFailureAndEmptyListAreReported() throws Exception {
        ExpressResponse ad = new ExpressResponse(activity);
        ad.dislikeReasons = Arrays.asList("dull");
        BDNativeAdapter adapter = express(ad);
        adapter.toShowAd(activity);
        ((ViewGroup) adapter.shownView).getChildAt(0).performClick();
        // Picking the only dislike reason in the alert dialog closes the ad as the third event.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("close LinearLayout", adapter.events.get(2));

        BaiduNativeManager.nextErrorMessage = "timeout";
        adapter.toLoadAd();
        adapter.bidFail(kuaishou, true);
        // As with the banner, a timed-out reload turns a flagged loss into reason 100.
        assertEquals("100", report(adapter, "reason"));

        ExpressResponse broken = new ExpressResponse(activity);
        broken.renderError = "bad template";
        broken.renderErrorCode = 7;
        BDNativeAdapter failing = express(broken);
        failing.toShowAd(activity);
        // A render failure becomes the second event, with its code and message after loadSuccess.
        assertEquals("renderFail 7 bad template", failing.events.get(1));
        BaiduNativeManager.nextExpressAds = Arrays.asList();
        // An empty express list fails the load with 70020.
        assertTrue(load(new BDNativeAdapter()).events.get(0).startsWith("loadFailed 70020"));
    }
}
