import android.app.Activity;
import android.view.View;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.advertisers.ks.KSBannerAdapter;
import com.kc.openset.advertisers.ks.R;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

/** The host's part for the Kuaishou banner adapter; HostExample calls it. */
public class HostExampleKs {

    public static void kuaishou(Activity activity) {
        // What the Kuaishou SDK answers for the next load: an image ad that downloads an app.
        KsNativeAd answer = new KsNativeAd();
        answer.materialType = 2;
        answer.interactionType = 1;
        // The load copies eCPM 180 into the price, which beats the rival's 150, so the bidSuccess
        // branch runs.
        answer.ecpm = 180;
        answer.appName = "Demo App";
        answer.adDescription = "A demo app to download";
        answer.actionDescription = "Download";
        answer.imageList.add(new KsImage("https://example.com/ks-banner.png"));
        // This answer is queued for the next load.
        KsAdSDK.getLoadManager().answer(answer);
        int rivalPrice = 150;

        KSBannerAdapter adapter = HostExample.load(new KSBannerAdapter(), activity, "5001");
        // The host's auction against one rival network's price.
        if (adapter.getPrice() > rivalPrice) {
            adapter.bidSuccess(new LossAdData("baidu", true));
        } else {
            // This branch is taken when the eCPM is 150 or less.
            adapter.bidFail(new WinAdData("baidu", rivalPrice, true), false);
        }
        View banner = HostExample.show(adapter, activity);
        banner.findViewById(R.id.btn_ks_banner_act).performClick();
        banner.findViewById(R.id.iv_ks_banner_close).performClick();
        HostExample.print(adapter);
        System.out.println("  notices: " + answer.notices);
    }
}
