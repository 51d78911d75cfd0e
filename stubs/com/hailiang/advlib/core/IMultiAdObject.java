// Stand-in for the Hailiang ad SDK's ad object: price, bid notices, and showing as a reward video
// or as a splash view, with the splash's event listener.
package com.hailiang.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface IMultiAdObject {

    int getECPM();

    String getRequestId();

    void winNotice(int price);

    void lossNotice(int price, String reason, String winBidder);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    interface SplashEventListener {

        void onObClicked();

        void onObShow();

        void onObSkip();

        void onObTimeOver();
    }
}
