// Stand-in for the Hailiang ad SDK's request param: slot id, ad type and load listener, with the
// listeners of loading and of a reward video.
package com.hailiang.advlib.core;

import android.os.Bundle;

public class AdRequestParam {

    private String adslotID;
    private int adType;
    private ADLoadListener adLoadListener;

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public interface ADLoadListener {

        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    public interface ADRewardVideoListener {

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onAdShow(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);
    }

    public static class Builder {

        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String adslotID) {
            param.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder adLoadListener(ADLoadListener adLoadListener) {
            param.adLoadListener = adLoadListener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
