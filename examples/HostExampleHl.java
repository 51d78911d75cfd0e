/*
 * Runs the Hailiang reward video and splash adapters. Before each load it sets the ecpm that
 * AiClkAdManager will answer, reports a win, shows, clicks, lets the looper run past the ad's
 * timer, then prints and destroys the adapter.
 */
import android.app.Activity;
import android.view.ViewGroup;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.MultiAdObject;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.advertisers.hl.HLRewardAdapter;
import com.kc.openset.advertisers.hl.HLSplashAdapter;

/** The host's part for the Hailiang adapters (reward video and splash); HostExample calls it. */
public class HostExampleHl {

    public static void hailiang(Activity activity) {
        // This must come before HostExample.load, which prices the adapter from getEcpm after the
        // load; 1200 here and 800 for the splash.
        AiClkAdManager.getInstance().setEcpm(1200);
        HLRewardAdapter reward = HostExample.load(new HLRewardAdapter(), activity, "hl_reward_1");
        reward.bidSuccess(new LossAdData("tanx", true));
        // The reward view is cast to ViewGroup so that its close child can be reached after the
        // video ends.
        ViewGroup video = (ViewGroup) HostExample.show(reward, activity);
        video.performClick();
        HostExample.idle(MultiAdObject.VIDEO_MILLIS);
        video.getChildAt(0).performClick(); // the close button once the video has ended
        print(reward);

        AiClkAdManager.getInstance().setEcpm(800);
        HLSplashAdapter splash = HostExample.load(new HLSplashAdapter(), activity, "hl_splash_1");
        splash.bidSuccess(new LossAdData("baidu", false));
        HostExample.show(splash, activity).performClick();
        HostExample.idle(MultiAdObject.SPLASH_MILLIS); // the splash times out and closes
        print(splash);
    }

    /**
     * Unlike HostExample.print, it lists the events before destroyAd, so events raised by the
     * destroy are not shown. It also casts getAdObj to MultiAdObject to read its notices.
     */
    private static void print(BaseBridge adapter) {
        System.out.println(adapter.getLogTag() + " posId=" + adapter.getPosId() + " price=" + adapter.getPrice()
                + " ad=" + adapter.getParentAdId() + " notices=" + ((MultiAdObject) adapter.getAdObj()).notices);
        System.out.println("  events: " + adapter.events);
        adapter.destroyAd();
    }
}
