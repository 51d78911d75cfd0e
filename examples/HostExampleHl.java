import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.MultiAdObject;
import com.kc.openset.ad.base.bridge.BaseBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.advertisers.hl.HLRewardAdapter;
import com.kc.openset.advertisers.hl.HLSplashAdapter;
import java.time.Duration;

/** The host's part for the Hailiang adapters (reward video and splash); HostExample calls it. */
public class HostExampleHl {

    public static void hailiang(Activity activity) {
        AiClkAdManager.getInstance().setEcpm(1200);
        HLRewardAdapter reward = new HLRewardAdapter();
        load(reward, activity, "hl_reward_1");
        reward.bidSuccess(new LossAdData("tanx", true));
        reward.toShowAd(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup video = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        video.performClick();
        idle(MultiAdObject.VIDEO_MILLIS);
        video.getChildAt(0).performClick(); // the close button once the video has ended
        print(reward);

        AiClkAdManager.getInstance().setEcpm(800);
        HLSplashAdapter splash = new HLSplashAdapter();
        load(splash, activity, "hl_splash_1");
        splash.bidSuccess(new LossAdData("baidu", false));
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(-1, -1));
        splash.toShowAd(activity, container);
        container.getChildAt(0).performClick();
        idle(MultiAdObject.SPLASH_MILLIS); // the splash times out and closes
        print(splash);
    }

    private static void load(BaseBridge adapter, Activity activity, String posId) {
        adapter.setContext(activity);
        adapter.setActivity(activity);
        adapter.setPosId(posId);
        adapter.toLoadAd();
        adapter.setPrice(adapter.getEcpm());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(BaseBridge adapter) {
        System.out.println(adapter.getLogTag() + " posId=" + adapter.getPosId() + " price=" + adapter.getPrice()
                + " ad=" + adapter.getParentAdId() + " notices=" + ((MultiAdObject) adapter.getAdObj()).notices);
        System.out.println("  events: " + adapter.events);
        adapter.destroyAd();
    }
}
