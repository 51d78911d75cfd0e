// Stand-in for the Baidu ad SDK's XNativeView: the video view of a self-rendered ad. It plays
// nothing (the ad and mute setting are taken and not kept); render shows a plain dark placeholder.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse nativeItem) {
    }

    public void setVideoMute(boolean videoMute) {
    }

    public void render() {
        setBackgroundColor(Color.DKGRAY);
    }
}
