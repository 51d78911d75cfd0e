// Stand-in for the ZY (Octopus) ad SDK's reward video ad: plays over the activity; after
// VIDEO_MILLIS the video completes and earns the reward, unless the ad was closed before.
package com.octopus.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class RewardVideoAd extends OctopusAd {

    public static final long VIDEO_MILLIS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable end;

    public interface RewardListener extends InteractionListener {

        void onVideoComplete();

        void onRewarded();
    }

    public void showAd(Activity activity, RewardListener listener) {
        end = () -> {
            listener.onVideoComplete();
            listener.onRewarded();
        };
        activity.addContentView(createView(activity, listener), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(end, VIDEO_MILLIS);
    }

    @Override
    void close(View view, InteractionListener listener) {
        handler.removeCallbacks(end);
        super.close(view, listener);
    }
}
