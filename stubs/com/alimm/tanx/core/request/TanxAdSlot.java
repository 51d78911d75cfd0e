// Stand-in for the Tanx ad SDK's TanxAdSlot: the request for a position (pid), an ad count and the
// user to reward (media uid); the display options are accepted and not used by the stand-in.
package com.alimm.tanx.core.request;

import java.util.List;

public class TanxAdSlot {

    private String pid;
    private int adCount = 1;
    private String mediaUid;

    public String getPid() {
        return pid;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The user that a reward ad rewards, as the media named it. */
    public String getMediaUid() {
        return mediaUid;
    }

    /** A pre-request's flags: accepted and not used by the stand-in. */
    public void setRealtimeRequest(boolean realtimeRequest) {
    }

    public void setTopCreatives(List<String> topCreatives) {
    }

    public static class Builder {

        private final TanxAdSlot slot = new TanxAdSlot();

        public Builder pid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setClickAdClose(boolean clickAdClose) {
            return this;
        }

        public Builder setFeedBackDialog(boolean feedBackDialog) {
            return this;
        }

        public Builder setLoadType(TanxAdLoadType loadType) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width) {
            return this;
        }

        public Builder setMediaUid(String mediaUid) {
            slot.mediaUid = mediaUid;
            return this;
        }

        public TanxAdSlot build() {
            return slot;
        }
    }
}
