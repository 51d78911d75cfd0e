// Stand-in for the Baidu ad SDK's DislikeEvent: one reason a user may give for not liking an ad.
package com.baidu.mobads.sdk.api;

public class DislikeEvent {

    private final String dislikeText;

    public DislikeEvent(String dislikeText) {
        this.dislikeText = dislikeText;
    }

    public String getDislikeText() {
        return dislikeText;
    }
}
