/*
 * Exercises the reward and splash adapters against AiClkAdManager, whose shared settings of ecpm,
 * empty answer, error text and video error steer the next load. load sets each adapter's price to
 * its own ecpm after loading, so bid calls work on a priced ad. Time is moved forward on the main
 * looper with idle, using the durations MultiAdObject gives, and the bid notices sent to the ad
 * object are compared along with the adapter's events.
 */
package com.kc.openset.advertisers.hl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.MultiAdObject;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HLAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends BaseBridge> T load(T adapter, int ecpm) {
        AiClkAdManager.getInstance().setEcpm(ecpm);
        adapter.setPosId("slot");
        adapter.toLoadAd();
        // getEcpm is read only after toLoadAd, so the price is the ecpm configured just above.
        adapter.setPrice(adapter.getEcpm());
        return adapter;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup showReward(HLRewardAdapter reward) {
        reward.toShowAd(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The reward video is added as the newest child of the activity's content frame.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void rewardWinsAndPlaysToTheReward() {
        HLRewardAdapter reward = load(new HLRewardAdapter(), 1200);
        // The win sends a notice with the own price 1200 and adds the secondPrice event.
        reward.bidSuccess(new LossAdData("tanx", true));
        ViewGroup video = showReward(reward);
        video.performClick();
        // Letting the full video length pass adds videoEnd and reward before the close click.
        idle(MultiAdObject.VIDEO_MILLIS);
        video.getChildAt(0).performClick();
        assertEquals(asList("win 1200"), ((MultiAdObject) reward.getAdObj()).notices);
        assertEquals(asList("loadSuccess", "bidSuccess secondPrice=1200", "imp", "click", "videoEnd", "reward", "close"),
                reward.events);
    }

    @Test
    public void rewardSkipAndVideoError() {
        HLRewardAdapter reward = load(new HLRewardAdapter(), 100);
        ViewGroup video = showReward(reward);
        video.getChildAt(0).performClick();
        // The first click on the child skips and the second closes, so the later full wait adds no
        // videoEnd or reward.
        video.getChildAt(0).performClick();
        idle(MultiAdObject.VIDEO_MILLIS);
        assertEquals(asList("loadSuccess", "imp", "skip", "close"), reward.events);

        AiClkAdManager.getInstance().setVideoError();
        reward = load(new HLRewardAdapter(), 100);
        showReward(reward);
        // A video error shows as showFail 70031 right after the impression.
        assertEquals(asList("loadSuccess", "imp", "showFail 70031"), reward.events);
    }

    @Test
    public void splashLosesThenShowsUntilTimeOver() {
        HLSplashAdapter splash = load(new HLSplashAdapter(), 800);
        // Losing to kuaishou at 1500 sends a loss notice with reason 101 and the winner's name.
        splash.bidFail(new WinAdData("kuaishou", 1500, true), false);
        FrameLayout container = new FrameLayout(activity);
        splash.toShowAd(activity, container);
        container.getChildAt(0).performClick();
        // Without a skip the splash closes itself once its show time has passed.
        idle(MultiAdObject.SPLASH_MILLIS);
        assertEquals(asList("loss 1500 101 kuaishou"), ((MultiAdObject) splash.getAdObj()).notices);
        assertEquals(asList("loadSuccess", "bidFail winPrice=1500,reason=101,winBidder=kuaishou", "imp", "click",
                "close"), splash.events);
    }

    @Test
    public void splashSkipEndsItWithoutTimeOver() {
        HLSplashAdapter splash = load(new HLSplashAdapter(), 800);
        FrameLayout container = new FrameLayout(activity);
        splash.toShowAd(activity, container);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        idle(MultiAdObject.SPLASH_MILLIS);
        assertEquals(asList("loadSuccess", "imp", "skip"), splash.events);
    }

    @Test
    public void failedLoadsReportTheirCode() {
        AiClkAdManager.getInstance().setEmpty();
        assertEquals("loadFailed 70020 广告加载成功，但是返回的广告对象为null", load(new HLSplashAdapter(), 1).events.get(0));
        AiClkAdManager.getInstance().setError("code 40021: no fill");
        // A leading "code N:" in the error text becomes the reported code; text without it reports
        // -1, and an empty answer reports 70020.
        assertEquals("loadFailed 40021 code 40021: no fill", load(new HLRewardAdapter(), 1).events.get(0));
        AiClkAdManager.getInstance().setError("no fill");
        assertEquals("loadFailed -1 no fill", load(new HLSplashAdapter(), 1).events.get(0));
    }

    @Test
    public void bidsWithoutAnAdOrWhileLoading() {
        HLRewardAdapter reward = new HLRewardAdapter();
        // With nothing loaded both bid calls log errors, 70016 and 70017, and getEcpm logs 70043
        // and returns 0.
        reward.bidSuccess(new LossAdData("tanx", true));
        reward.bidFail(new WinAdData("tanx", 10, true), false);
        assertEquals(0, reward.getEcpm());
        assertEquals(asList("errorLog 70016  mRewardVideoAd=null (other)", "errorLog 70017  mRewardVideoAd=null (other)",
                "errorLog 70043 价格获取异常，广告对象为空"), reward.events);

        HLSplashAdapter splash = load(new HLSplashAdapter(), 800);
        // A loss with the flag true adds no event.
        splash.bidFail(new WinAdData("tanx", 900, true), true);
        assertEquals(asList("loadSuccess"), splash.events);
        // After destroyAd the ad is gone, so a later win logs 70016.
        splash.destroyAd();
        splash.bidSuccess(new LossAdData("tanx", true));
        assertEquals("errorLog 70016  mSplashAd=null (other)", splash.events.get(1));
    }

    @Test
    public void lossAfterTheCacheExpiredNamesAnUnknownWinnerOther() {
        HLRewardAdapter reward = load(new HLRewardAdapter(), 800);
        // Waiting out the default cache time makes the loss report reason 1001 and name the winner
        // other.
        idle(reward.getDefaultCacheTime());
        reward.bidFail(new WinAdData("someone", 900, false), false);
        assertEquals(asList("loss 900 1001 other"), ((MultiAdObject) reward.getAdObj()).notices);
    }
}
