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
        List<KsNativeAd> ads = nextAds == null ? Collections.singletonList(plainAd(scene.getPosId())) : nextAds;
        String errorMsg = nextErrorMsg;
        nextAds = null;
        nextErrorMsg = null;
        if (errorMsg != null) {
            listener.onError(nextErrorCode, errorMsg);
            return;
        }
        listener.onNativeAdLoad(ads);
    }

    /** A plain image ad that downloads nothing, with one image named after the position id. */
    private static KsNativeAd plainAd(long posId) {
        KsNativeAd ad = new KsNativeAd();
        ad.materialType = 2;
        ad.interactionType = 2;
        ad.imageList.add(new KsImage("https://example.com/ks/" + posId + ".png"));
        return ad;
    }
}
