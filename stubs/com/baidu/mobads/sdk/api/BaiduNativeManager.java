// Stand-in for the Baidu ad SDK's BaiduNativeManager: loads feed (self-rendered) and express ads
// for one position id. A load answers at once with one ad built from the request, whose
// "request_id" names the app sid, position id and load count, unless the caller set another
// answer first (the ads to answer with, an empty list, or an error for onNativeFail). A set answer
// serves one load.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeManager {

    public interface FeedAdListener {

        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int reason, String message, NativeResponse nativeResponse);

        void onNoAd(int reason, String message, NativeResponse nativeResponse);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {

        void onNativeLoad(List<ExpressResponse> list);

        void onNativeFail(int reason, String message, ExpressResponse expressResponse);

        void onNoAd(int reason, String message, ExpressResponse expressResponse);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public static List<NativeResponse> nextFeedAds;
    public static List<ExpressResponse> nextExpressAds;
    public static String nextErrorMessage;
    public static int nextErrorCode;

    private static int loads;

    private final Context context;
    private final String posId;
    private String appSid;

    public BaiduNativeManager(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        List<NativeResponse> ads = nextFeedAds;
        String error = nextErrorMessage;
        int errorCode = nextErrorCode;
        takeAnswer();
        if (error != null) {
            listener.onNativeFail(errorCode, error, null);
            return;
        }
        if (ads == null) {
            ads = new ArrayList<>();
            ads.add(new NativeResponse());
        }
        for (NativeResponse ad : ads) {
            ad.adData.put("request_id", requestId());
        }
        listener.onNativeLoad(ads);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        List<ExpressResponse> ads = nextExpressAds;
        String error = nextErrorMessage;
        int errorCode = nextErrorCode;
        takeAnswer();
        if (error != null) {
            listener.onNativeFail(errorCode, error, null);
            return;
        }
        if (ads == null) {
            ads = new ArrayList<>();
            ads.add(new ExpressResponse(context));
        }
        for (ExpressResponse ad : ads) {
            ad.adData.put("request_id", requestId());
        }
        listener.onNativeLoad(ads);
    }

    /** Clears the set answer so that it serves one load. */
    private static void takeAnswer() {
        nextFeedAds = null;
        nextExpressAds = null;
        nextErrorMessage = null;
        nextErrorCode = 0;
    }

    private String requestId() {
        return appSid + "-" + posId + "-" + ++loads;
    }
}
