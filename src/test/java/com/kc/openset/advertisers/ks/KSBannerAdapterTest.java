/*
 * Drives KSBannerAdapter under Robolectric through load, bidding, show and the ad's own callbacks.
 * Each test queues the ad objects the SDK load manager should return, then loads through the
 * host's calls: context, position id, load. Assertions compare the ordered strings the adapter
 * appends to its events list, and the win and loss notices the SDK ad records. The shown banner is
 * inspected by resource id for its title, image, video frame and action button text.
 */
package com.kc.openset.advertisers.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KSBannerAdapterTest {

    /**
     * One set-up activity per test instance serves as context, as show target and as the parent of
     * the shown banner.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds an ad with price 120, both names and one image, so a test can vary only the material
     * and interaction types, or remove one field to see which rule refuses it.
     */
    private static KsNativeAd ad(int materialType, int interactionType) {
        KsNativeAd ad = new KsNativeAd();
        ad.materialType = materialType;
        ad.interactionType = interactionType;
        ad.ecpm = 120;
        ad.appName = "app";
        ad.productName = "product";
        ad.imageList.add(new KsImage("https://example.com/a.png"));
        return ad;
    }

    private KSBannerAdapter load(String posId, KsNativeAd... answer) {
        // The answer is queued before the adapter loads; with no ads given, the load receives an
        // empty list.
        KsAdSDK.getLoadManager().answer(answer);
        KSBannerAdapter adapter = new KSBannerAdapter();
        adapter.setContext(activity);
        adapter.setPosId(posId);
        adapter.toLoadAd();
        return adapter;
    }

    private static String last(KSBannerAdapter adapter) {
        return adapter.events.get(adapter.events.size() - 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsBidsShowsClicksAndCloses() {
        KsNativeAd ad = ad(2, 1);
        KSBannerAdapter adapter = load("42", ad);
        // The host reports back the adapter's own price of 120. The loser's data carries no price
        // of its own, so the win event and notice show 120 as both price and second price.
        adapter.setPrice(adapter.getEcpm());
        adapter.bidSuccess(new LossAdData("baidu", true));
        adapter.toShowAd(activity);
        View banner = adapter.shownView;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner);
        // A click on the body text counts as an ad click, and a click on the close image closes
        // the banner.
        banner.findViewById(R.id.tv_ks_banner_content).performClick();
        banner.findViewById(R.id.iv_ks_banner_close).performClick();

        assertEquals(Arrays.asList("loadSuccess", "bidSuccess price=120 secondPrice=120", "show RelativeLayout",
                "imp RelativeLayout", "click RelativeLayout", "close RelativeLayout"), adapter.events);
        assertEquals("app", text(banner, R.id.tv_ks_banner_title));
        assertNotNull(((ImageView) banner.findViewById(R.id.iv_ks_banner_img)).getDrawable());
        assertEquals(View.GONE, banner.findViewById(R.id.fl_ks_banner_video).getVisibility());
        // The SDK ad received exactly one win notice, carrying price and second price.
        assertEquals(Arrays.asList("win 120 120"), ad.notices);
        // An adapter that never loaded logs error 70016 on a bid success instead of notifying any
        // ad.
        KSBannerAdapter none = new KSBannerAdapter();
        none.bidSuccess(new LossAdData("baidu", true));
        assertTrue(last(none).startsWith("errorLog 70016 "));
    }

    @Test
    public void rendersVideoWithProductTitleAndRotateView() {
        // Material type 8 with interaction type 2 takes the video path: the product name becomes
        // the title, the video frame gets one child and the image is hidden.
        KsNativeAd video = ad(8, 2);
        // With rotate set, the media layout ends up holding three children.
        video.rotate = true;
        KSBannerAdapter adapter = load("42", video);
        adapter.toShowAd(activity);

        assertEquals("product", text(adapter.shownView, R.id.tv_ks_banner_title));
        assertEquals(1, ((FrameLayout) adapter.shownView.findViewById(R.id.fl_ks_banner_video)).getChildCount());
        assertEquals(View.GONE, adapter.shownView.findViewById(R.id.iv_ks_banner_img).getVisibility());
        assertEquals(3, ((ViewGroup) adapter.shownView.findViewById(R.id.rl_media)).getChildCount());
    }

    @Test
    public void refusesWhatItCannotShow() {
        KsNativeAd noImage = ad(2, 1);
        noImage.imageList.clear();
        KsNativeAd filtered = ad(2, 1);
        // Marked as filtered before its load and given no context, this adapter takes the ad
        // queued on the next line, ahead of the loads below.
        KSBannerAdapter filteredAdapter = new KSBannerAdapter();
        filteredAdapter.setFilter(true);
        KsAdSDK.getLoadManager().answer(filtered);
        filteredAdapter.setPosId("42");
        filteredAdapter.toLoadAd();

        // A position id that is not a number fails the load with 70015 and the parse exception's
        // text.
        assertTrue(last(load("pos-42")).startsWith("loadFailed 70015 java.lang.NumberFormatException"));
        // Material type 3 and interaction type 0 are each refused with 70025.
        assertTrue(last(load("42", ad(3, 1))).startsWith("loadFailed 70025 "));
        assertTrue(last(load("42", ad(1, 0))).startsWith("loadFailed 70025 "));
        // An ad with no image and an empty answer both fail with 70020.
        assertTrue(last(load("42", noImage)).startsWith("loadFailed 70020 "));
        assertTrue(last(load("42")).startsWith("loadFailed 70020 "));
        // The SDK error's code and message reach the host unchanged.
        KsAdSDK.getLoadManager().answerError(40003, "no ad");
        assertEquals("loadFailed 40003 no ad", last(load("42")));
        // Filtering turns a load that did get an ad into failure 70063.
        assertEquals("loadFailed 70063 广告已过滤", last(filteredAdapter));
    }

    @Test
    public void explainsLossByFilterAndCacheAge() {
        KsNativeAd usableAd = ad(2, 1), filteredAd = ad(2, 1), expiredAd = ad(2, 1);
        KSBannerAdapter usable = load("42", usableAd);
        // Each loss reaches the SDK ad as a notice with the same four values the event shows:
        // explanation, winner price, network type and winner name.
        usable.bidFail(new WinAdData("kuaishou", 200, true), false);
        KSBannerAdapter filtered = load("42", filteredAd);
        filtered.setFilter(true);
        filtered.bidFail(new WinAdData("baidu", 150, false), false);
        KSBannerAdapter expired = load("42", expiredAd);
        // Setting the cache start to minus the default cache time puts it far in the past, so the
        // ad counts as expired and gives explanation 3. A filtered ad gives 0, and a plain loss
        // gives 2.
        expired.setStartCacheTime(-expired.getDefaultCacheTime());
        expired.bidFail(new WinAdData("baidu", 150, false), false);

        assertEquals("bidFail explanation=2 winEcpm=200 adnType=1 adnName=kuaishou", last(usable));
        assertEquals("bidFail explanation=0 winEcpm=150 adnType=2 adnName=baidu", last(filtered));
        assertEquals("bidFail explanation=3 winEcpm=150 adnType=2 adnName=baidu", last(expired));
        assertEquals(Arrays.asList("loss 2 200 1 kuaishou"), usableAd.notices);
        assertEquals(Arrays.asList("loss 0 150 2 baidu"), filteredAd.notices);
        assertEquals(Arrays.asList("loss 3 150 2 baidu"), expiredAd.notices);
    }

    @Test
    public void actionTextFollowsDownloadState() {
        KsNativeAd ad = ad(2, 1);
        KSBannerAdapter adapter = load("42", ad);
        adapter.toShowAd(activity);
        // This is the listener the adapter registered on the ad at show time; calling its
        // callbacks directly walks the download states in order.
        KsApkDownloadListener listener = (KsApkDownloadListener) ad.downloadListener;
        Button button = adapter.shownView.findViewById(R.id.btn_ks_banner_act);
        List<String> texts = new ArrayList<>();
        // Each state is applied and then the button text is read, giving one text per state;
        // progress 42 shows as 42/100.
        for (Runnable state : new Runnable[] {listener::onIdle, listener::onDownloadStarted,
                () -> listener.onProgressUpdate(42), () -> listener.onPaused(42), listener::onDownloadFailed,
                listener::onDownloadFinished, listener::onInstalled}) {
            state.run();
            texts.add(button.getText().toString());
        }

        assertEquals(Arrays.asList("立即下载", "立即下载", "42/100", "继续下载", "重新下载", "立即安装", "立即打开"),
                texts);
    }
}
