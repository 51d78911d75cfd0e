// Stand-in for the Hailiang ad SDK's loaded ad: built from the request, keeps the bid notices it
// gets. A reward video plays over the activity for VIDEO_MILLIS (click on it, skip or close button);
// a splash shows in the container for SPLASH_MILLIS (click on it, skip button).
package com.hailiang.advlib.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiAdObject implements IMultiAdObject {

    public static final long VIDEO_MILLIS = 15000;
    public static final long SPLASH_MILLIS = 5000;

    private static int requests;

    /** The bid notices the ad got, e.g. "win 100", "loss 300 101 kuaishou". */
    public final List<String> notices = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String requestId;
    private final int ecpm;
    private final boolean videoError;

    public MultiAdObject(AdRequestParam param, int ecpm, boolean videoError) {
        this.requestId = param.getAdslotID() + "_" + param.getAdType() + "_" + (++requests);
        this.ecpm = ecpm;
        this.videoError = videoError;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void winNotice(int price) {
        notices.add("win " + price);
    }

    @Override
    public void lossNotice(int price, String reason, String winBidder) {
        notices.add("loss " + price + " " + reason + " " + winBidder);
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        Bundle bundle = new Bundle();
        FrameLayout video = new FrameLayout(activity);
        TextView button = new TextView(activity);
        button.setText("跳过");
        video.addView(button);
        Runnable end = () -> {
            button.setText("关闭");
            listener.onVideoComplete(bundle);
            listener.onReward(bundle);
        };
        video.setOnClickListener(v -> listener.onAdClick(bundle));
        button.setOnClickListener(v -> {
            if (handler.hasCallbacks(end)) {
                handler.removeCallbacks(end);
                button.setText("关闭");
                listener.onSkippedVideo(bundle);
            } else {
                ((ViewGroup) video.getParent()).removeView(video);
                listener.onAdClose(bundle);
            }
        });
        activity.addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow(bundle);
        if (videoError) {
            button.setText("关闭");
            listener.onVideoError(bundle);
        } else {
            handler.postDelayed(end, VIDEO_MILLIS);
        }
    }

    @Override
    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        FrameLayout splash = new FrameLayout(container.getContext());
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        splash.addView(skip);
        Runnable timeOver = () -> {
            container.removeView(splash);
            listener.onObTimeOver();
        };
        splash.setOnClickListener(v -> listener.onObClicked());
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            container.removeView(splash);
            listener.onObSkip();
        });
        container.addView(splash);
        listener.onObShow();
        handler.postDelayed(timeOver, SPLASH_MILLIS);
    }
}
