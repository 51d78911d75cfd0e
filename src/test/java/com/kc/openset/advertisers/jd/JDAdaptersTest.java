/*
 * Exercises the JD config and its interstitial, splash, native and native-view adapters under
 * Robolectric. Each test gets a fresh activity from setUp, and load gives an adapter its context,
 * activity and position before toLoadAd. JADNative keeps the latest request in JADNative.last and
 * reads its next* fields for the next answer, so tests inspect the request slot and change the
 * returned data through it before showing. Showing posts work to the main looper, so idle runs it
 * before views or events are checked.
 */
package com.kc.openset.advertisers.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.nativead.JADNative;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;
import com.kc.openset.util.ContextUtils;
import java.time.Duration;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class JDAdaptersTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends BaseBridge> T load(T adapter) {
        adapter.setContext(activity);
        adapter.setActivity(activity);
        adapter.setPosId("pos-1");
        adapter.toLoadAd();
        return adapter;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configRegistersAdaptersAndStartsWithHostPrivacy() {
        JDConfig config = new JDConfig();
        config.initialize();
        // Only entries whose advertisers is "jingdong" are kept, keyed by ad type in enum order.
        config.addAdapter();
        Map<AdapterType, Class<?>> adapters = new EnumMap<>(AdapterType.class);
        for (OriginalLoadConfigBeanBridge bean : AdvertisersConfigBridge.getOriginalLoadConfigBeanList()) {
            if ("jingdong".equals(bean.advertisers)) {
                adapters.put(bean.adapterType, bean.sdkAdapterClass);
            }
        }
        // Both interstitial types map to the same adapter class.
        assertEquals("{ADAPTER_TYPE_SPLASH=class com.kc.openset.advertisers.jd.JDSplashAdapter, ADAPTER_TYPE_INTERSTITIAL=class "
                + JDInterstitialAdapter.class.getName() + ", ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL=class " + JDInterstitialAdapter.class.getName()
                + ", ADAPTER_TYPE_NATIVE=class " + JDNativeAdapter.class.getName() + ", ADAPTER_TYPE_NATIVE_VIEW=class "
                + JDNativeViewAdapter.class.getName() + "}", adapters.toString());

        ContextUtils.setContext(activity);
        GlobalConfigBridge.setOAID("oaid-7");
        GlobalConfigBridge.setCanReadLocation(false);
        // start takes the context, OAID and location flag set above into the SDK config, so they
        // must be set first.
        config.start("app-7", "");
        assertEquals("startSuccess", BaseInit.getState("jingdong"));
        assertEquals("app-7", JADYunSdk.getConfig().appId);
        assertEquals("oaid-7", JADYunSdk.getConfig().privateController.getOaid());
        assertFalse(JADYunSdk.getConfig().privateController.isCanUseLocation());

        config.start("", "");
        // An empty app id fails the start.
        assertEquals("startFail", BaseInit.getState("jingdong"));
    }

    @Test
    public void interstitialShowsImageInDialogAndReportsEvents() {
        JDInterstitialAdapter adapter = load(new JDInterstitialAdapter());
        // 320x470 px screen: 320 - 2 * 48 = 224 wide, 224 * 16 / 9 = 398 high
        assertEquals(4, JADNative.last.slot.adType);
        assertEquals(224f, JADNative.last.slot.width, 0);
        assertEquals(398f, JADNative.last.slot.height, 0);
        // The price is read from the loaded ad's extra, so changing it after load changes getEcpm.
        JADNative.last.extra.price = 321;
        assertEquals(321, adapter.getEcpm());
        adapter.bidSuccess(new LossAdData("baidu", true));

        adapter.toShowAd(activity);
        // Image loading finishes on the main looper; idle lets it set the drawable.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no video url the video layout stays hidden and the image is used.
        assertEquals(View.GONE, dialog.findViewById(R.id.jad_video_layout).getVisibility());
        ImageView image = dialog.findViewById(R.id.jad_native_insert_ad_img);
        assertTrue(image.getDrawable() != null);
        image.performClick();
        dialog.findViewById(R.id.jad_close).performClick();
        // The close view dismisses the dialog and appends close.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loadSuccess", "imp", "click", "close"), adapter.events);
    }

    @Test
    public void interstitialPlaysVideoTogglesMuteAndReportsProgress() {
        String url = "https://ad.example/v.mp4";
        // Registers a 3000 ms source so Robolectric's MediaPlayer can prepare and play this url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        JDInterstitialAdapter adapter = load(new JDInterstitialAdapter());
        JADNative ad = JADNative.last;
        // A video url on the loaded data makes the dialog play video instead of the image.
        ad.dataList.get(0).videoUrl = url;
        adapter.toShowAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView voice = dialog.findViewById(R.id.jad_iv_voice);
        voice.performClick();
        // The first click on the voice icon switches it to the mute image; the second switches it
        // back.
        assertEquals(R.mipmap.oset_jad_mute, shadowOf(voice.getDrawable()).getCreatedFromResId());
        idle();
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        assertEquals(R.mipmap.oset_jad_voiced, shadowOf(voice.getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.jad_texture_view).performClick();
        // Running the full 3000 ms plays the video to its end, giving the start and completed
        // reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList("willStart", "start 1.0", "completed 3"), ad.videoReporter.reports);
        // The back key closes the dialog and reports the close.
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("loadSuccess", "imp", "click", "close"), adapter.events);
    }

    @Test
    public void loadFailuresAndPriceFallbacks() {
        JADNative.nextEmpty = true;
        // nextEmpty makes the load return no data, reported as 70020.
        assertTrue(load(new JDInterstitialAdapter()).events.get(0).startsWith("loadFailed 70020 "));
        JADNative.nextErrorCode = 40001;
        JADNative.nextErrorMessage = "no fill";
        assertEquals(Arrays.asList("loadFailed 40001 no fill"), load(new JDNativeAdapter()).events);

        JDInterstitialAdapter adapter = load(new JDInterstitialAdapter());
        // Without extra the price falls back to 1.
        JADNative.last.extra = null;
        assertEquals(1, adapter.getEcpm());
        adapter.destroyAd();
        // After destroyAd the price is 0; getEcpm logged 70035 without extra and 70043 after
        // destroy.
        assertEquals(0, adapter.getEcpm());
        assertTrue(adapter.events.get(1).startsWith("errorLog 70035 "));
        assertTrue(adapter.events.get(2).startsWith("errorLog 70043 "));
    }

    @Test
    public void splashShowsInContainerAndClosesAfterShowTimeUnlessSkipped() {
        // Runs the same flow twice: once letting the show time run out, once pressing skip, which
        // replaces the close event.
        for (boolean skip : new boolean[]{false, true}) {
            JDSplashAdapter adapter = load(new JDSplashAdapter());
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            adapter.toShowAd(activity, container);
            idle();
            ViewGroup splash = (ViewGroup) container.getChildAt(0);
            // Child 0 of the splash view takes the click and child 2 is the skip control.
            splash.getChildAt(0).performClick();
            if (skip) {
                splash.getChildAt(2).performClick();
            }
            // Idling through SHOW_TIME closes an unskipped splash; a skipped one adds nothing
            // more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(JDSplashAdapter.SHOW_TIME));
            assertEquals(Arrays.asList("loadSuccess", "imp", "click", skip ? "skip" : "close"), adapter.events);
        }
    }

    @Test
    public void nativeAdaptersShowTheMaterialAndReportEvents() {
        JDNativeAdapter nativeAdapter = load(new JDNativeAdapter());
        nativeAdapter.toShowAd(activity);
        ViewGroup shown = (ViewGroup) nativeAdapter.shownView;
        activity.setContentView(shown);
        idle();
        shown.getChildAt(0).performClick();
        // Child 0 takes the click and child 2 closes the native view.
        shown.getChildAt(2).performClick();
        assertEquals(Arrays.asList("loadSuccess", "show FrameLayout", "imp FrameLayout", "click FrameLayout", "close FrameLayout"),
                nativeAdapter.events);

        JDNativeViewAdapter viewAdapter = load(new JDNativeViewAdapter());
        // resource is shown as the holder's source text.
        JADNative.last.getDataList().get(0).resource = "JD Fresh";
        ViewHolderManager.ViewHolder holder = new ViewHolderManager.ViewHolder(activity);
        viewAdapter.toShowAd(activity, holder);
        activity.setContentView(holder.contentView);
        idle();
        holder.act.performClick();
        holder.closeView.performClick();
        // The title carries the position id given in load.
        assertEquals("JD ad pos-1", holder.title.getText().toString());
        assertEquals("JD Fresh", holder.source.getText().toString());
        // The ad image is placed in the holder's media view.
        assertEquals(1, holder.mediaView.getChildCount());
        assertEquals(Arrays.asList("loadSuccess", "show LinearLayout", "imp LinearLayout", "click LinearLayout", "close LinearLayout"),
                viewAdapter.events);

        // A host holder that gives no image view leaves the media view empty.
        ViewHolderManager.ViewHolder bare = new ViewHolderManager.ViewHolder(activity) {
            @Override
            public ImageView getAdImgView(Activity activity) {
                return null;
            }
        };
        load(new JDNativeViewAdapter()).toShowAd(activity, bare);
        assertEquals(0, bare.mediaView.getChildCount());
    }
}
