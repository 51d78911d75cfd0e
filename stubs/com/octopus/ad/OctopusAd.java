// Stand-in for the ZY (Octopus) ad SDK's loaded ad, the base of each ad type: price, request id,
// title and image, the bid notices it gets, and its view: shown on its first attach to a window, a
// click on it is a click, and its close button takes it off the screen and closes the ad.
package com.octopus.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class OctopusAd {

    private static int requests;

    /** The bid notices the ad got, e.g. "win 100", "loss 300". */
    public final List<String> notices = new ArrayList<>();

    private int price;
    private String requestId;
    private String title;
    private String imageUrl;

    public interface InteractionListener {

        void onAdShown();

        void onAdClicked();

        void onAdClosed();
    }

    void fill(String slotId, int price, String title, String imageUrl) {
        this.requestId = slotId + "_" + (++requests);
        this.price = price;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void sendWinNotice(int price) {
        notices.add("win " + price);
    }

    public void sendLossNotice(int winPrice) {
        notices.add("loss " + winPrice);
    }

    /** The ad's own view: a close button (first child) and the title. */
    View createView(Context context, InteractionListener listener) {
        FrameLayout view = new FrameLayout(context);
        TextView close = new TextView(context);
        close.setText("关闭");
        TextView text = new TextView(context);
        text.setText(title);
        view.addView(close);
        view.addView(text);
        bind(view, Collections.singletonList(view), close, listener);
        return view;
    }

    void bind(View view, List<View> clickViews, View closeView, InteractionListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    listener.onAdShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> listener.onAdClicked());
        }
        closeView.setOnClickListener(v -> close(view, listener));
    }

    void close(View view, InteractionListener listener) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener.onAdClosed();
    }
}
