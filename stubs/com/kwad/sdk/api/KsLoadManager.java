// Stand-in for the Kuaishou ad SDK's load manager: answers a native-ad load at once with one plain
// ad for the scene's position id, unless the caller has set another answer for the next load.
package com.kwad.sdk.api;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    private List<KsNativeAd> nextAds;
    private int nextErrorCode;
    private String nextErrorMsg;

    /** The next load answers these ads (an empty list when none is given). */
    public void answer(KsNativeAd... ads) {
        nextAds = Arrays.asList(ads);
    }

    /** The next load fails with this code and message. */
    public void answerError(int code, String msg) {
        nextErrorCode = code;
        nextErrorMsg = msg;
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = nextAds == null ? Collections.singletonList(new KsNativeAd()) : nextAds;
        String errorMsg = nextErrorMsg;
        nextAds = null;
        nextErrorMsg = null;
        if (errorMsg != null) {
            listener.onError(nextErrorCode, errorMsg);
            return;
        }
        for (KsNativeAd ad : ads) {
            if (ad != null) {
                ad.posId = scene.getPosId();
            }
        }
        listener.onNativeAdLoad(ads);
    }
}
