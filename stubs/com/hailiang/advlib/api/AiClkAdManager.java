// Stand-in for the Hailiang ad SDK's entry point: hands out ad requests. A request answers with
// one ad built from it, unless the caller has set another answer for the next load first.
package com.hailiang.advlib.api;

import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdRequest;
import com.hailiang.advlib.core.MultiAdObject;

public class AiClkAdManager {

    private static final AiClkAdManager INSTANCE = new AiClkAdManager();

    private int ecpm = 100;
    private String error;
    private boolean empty;
    private boolean videoError;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return this::answer;
    }

    /** Price (ecpm) of the ads that later loads answer. */
    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    /** The next load fails with this message. */
    public void setError(String error) {
        this.error = error;
    }

    /** The next load answers no ad object (null). */
    public void setEmpty() {
        empty = true;
    }

    /** The next ad's video fails to play. */
    public void setVideoError() {
        videoError = true;
    }

    private void answer(AdRequestParam param) {
        String failure = error;
        boolean none = empty;
        boolean failVideo = videoError;
        error = null;
        empty = false;
        videoError = false;
        if (failure != null) {
            param.getAdLoadListener().onAdFailed(failure);
        } else {
            param.getAdLoadListener().onADLoaded(none ? null : new MultiAdObject(param, ecpm, failVideo));
        }
    }
}
