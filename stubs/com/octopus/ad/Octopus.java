// Stand-in for the ZY (Octopus) ad SDK's entry point: starts the SDK (it needs a context and an app
// id), gives its version, and loads each ad type. A load answers with one ad built from the slot
// id, at the price and with the material set last, unless an error was set for the next load.
package com.octopus.ad;

import android.content.Context;
import android.text.TextUtils;

public class Octopus {

    private static int price = 100;
    private static String title;
    private static String imageUrl;
    private static int errorCode;
    private static String errorMsg;

    public interface InitListener {

        void onSuccess();

        void onFailed(int code, String msg);
    }

    public interface LoadListener<T extends OctopusAd> {

        void onAdLoaded(T ad);

        void onAdFailed(int code, String msg);
    }

    public static String getSdkVersion() {
        return "1.6.0.2";
    }

    public static void init(Context context, String appId, InitListener listener) {
        if (context == null) {
            listener.onFailed(1001, "context is null");
        } else if (TextUtils.isEmpty(appId)) {
            listener.onFailed(1002, "appId is empty");
        } else {
            listener.onSuccess();
        }
    }

    /** Price of the ads that later loads answer. */
    public static void setPrice(int price) {
        Octopus.price = price;
    }

    /** Title and large image URL of the ads that later loads answer; a null title is made from the slot id. */
    public static void setMaterial(String title, String imageUrl) {
        Octopus.title = title;
        Octopus.imageUrl = imageUrl;
    }

    /** The next load fails with this code and message. */
    public static void setError(int code, String msg) {
        errorCode = code;
        errorMsg = msg;
    }

    public static void loadSplashAd(String slotId, LoadListener<SplashAd> listener) {
        answer(new SplashAd(), slotId, listener);
    }

    public static void loadBannerAd(String slotId, LoadListener<BannerAd> listener) {
        answer(new BannerAd(), slotId, listener);
    }

    public static void loadInterstitialAd(String slotId, LoadListener<InterstitialAd> listener) {
        answer(new InterstitialAd(), slotId, listener);
    }

    public static void loadRewardVideoAd(String slotId, LoadListener<RewardVideoAd> listener) {
        answer(new RewardVideoAd(), slotId, listener);
    }

    public static void loadNativeExpressAd(String slotId, LoadListener<NativeExpressAd> listener) {
        answer(new NativeExpressAd(), slotId, listener);
    }

    public static void loadNativeAd(String slotId, LoadListener<NativeAd> listener) {
        answer(new NativeAd(), slotId, listener);
    }

    private static <T extends OctopusAd> void answer(T ad, String slotId, LoadListener<T> listener) {
        String failure = errorMsg;
        errorMsg = null;
        if (failure != null) {
            listener.onAdFailed(errorCode, failure);
        } else {
            ad.fill(slotId, price, title != null ? title : "章鱼广告 " + slotId, imageUrl);
            listener.onAdLoaded(ad);
        }
    }
}
