/*
 * Drives the Baidu adapters through BDInitAdapter's init and start, then runs a banner that wins
 * and a native express ad that loses. Each ad is prepared by putting a response on
 * BaiduNativeManager's next-ads field before the load. The ad's own views and dialogs are then
 * clicked. Each view is removed from the content frame after printing.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bd.BDBannerAdapter;
import com.kc.openset.advertisers.bd.BDInitAdapter;
import com.kc.openset.advertisers.bd.BDNativeAdapter;
import com.kc.openset.advertisers.bd.R;

import java.util.Arrays;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for the Baidu adapters; HostExample calls it. */
public class HostExampleBaidu {

    public static void baidu(Activity activity) {
        // init stores the app key that loads read through getBdAppKey; start only moves the state
        // through starting to started.
        BaseInit.getInstance(BDInitAdapter.class).init("bd-app-id", "bd-app-key");
        BaseInit.getInstance(BDInitAdapter.class).start("bd-app-id", "bd-app-key");
        System.out.println("baidu init state: " + BaseInit.getState("baidu"));
        ViewGroup content = activity.findViewById(android.R.id.content);

        // Banner: a self-rendered download ad with one image, won against Kuaishou.
        NativeResponse feedAd = new NativeResponse();
        feedAd.title = "Spring sale";
        feedAd.desc = "Half price on every item";
        feedAd.brandName = "Corner Shop";
        feedAd.imageUrl = "https://ads.example/spring.png";
        // ecpmLevel is text, while load then prices the adapter from getEcpm, so the text must be
        // turned into a number for the price to be anything but 0.
        feedAd.ecpmLevel = "35.6";
        feedAd.adActionType = 2;
        feedAd.dislikeList = Arrays.asList(new DislikeEvent("不感兴趣"), new DislikeEvent("看过了"));
        // The response has to be put on BaiduNativeManager before HostExample.load, because the
        // load is what runs toLoadAd.
        BaiduNativeManager.nextFeedAds = Arrays.asList(feedAd);
        BDBannerAdapter banner = HostExample.load(new BDBannerAdapter(), activity, "bd-banner-1");
        // The banner wins; the LossAdData names the network it beat.
        banner.bidSuccess(new LossAdData("kuaishou", true));
        HostExample.show(banner, activity);
        TextView title = banner.shownView.findViewById(R.id.tv_bd_banner_title);
        TextView button = banner.shownView.findViewById(R.id.btn_bd_banner_act_sub);
        System.out.println("banner shows title: " + title.getText() + ", button: " + button.getText()
                + "; its user name to the host: " + banner.getAdUserName());
        title.performClick();
        banner.shownView.findViewById(R.id.iv_bd_banner_close).performClick();
        // This taps the second child of the first view in the latest dialog's content. In
        // BDNativeViewDialog that first view is the item list, so this picks the reason at
        // position 1.
        ViewGroup dislike = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) dislike.getChildAt(0)).getChildAt(1).performClick();
        HostExample.print(banner);
        // The banner view is taken out so that it no longer sits in the shared content frame for
        // later ads.
        content.removeView(banner.shownView);

        // Native: an express ad that loses to a Kuaishou bid of 40.
        ExpressResponse expressAd = new ExpressResponse(activity);
        expressAd.title = "Summer trip";
        expressAd.ecpmLevel = "20";
        expressAd.dislikeReasons = Arrays.asList("不感兴趣");
        BaiduNativeManager.nextExpressAds = Arrays.asList(expressAd);
        BDNativeAdapter nativeAd = HostExample.load(new BDNativeAdapter(), activity, "bd-native-1");
        // The adapter loses to a bid of 40 from another network, reported through WinAdData.
        nativeAd.bidFail(new WinAdData("kuaishou", 40, true), false);
        nativeAd.toShowAd(activity);
        View adView = nativeAd.shownView; // the view the adapter reported as rendered
        content.addView(adView);
        adView.performClick();
        ((ViewGroup) adView).getChildAt(0).performClick();
        // Picks the first entry of the latest alert dialog, the one the click on the express
        // view's first child is expected to open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        System.out.println("native shows the express ad's own view: " + (adView == expressAd.getExpressAdView()));
        HostExample.print(nativeAd);
        content.removeView(adView);
    }
}
