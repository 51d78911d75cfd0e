// Stand-in for the OSET ad host's native-view holders: the host app's layout for a self-rendered
// ad, whose views the adapter fills, and the content view the host then shows.
package com.kc.openset.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class ViewHolderManager {

    public static class ViewHolder {

        private final LinearLayout containerView;
        public final TextView appInfo;
        public final TextView title;
        public final TextView content;
        public final TextView source;
        public final TextView act;
        private final ImageView adSourceImg;
        private final ImageView icon;
        public final FrameLayout mediaView;
        public final ImageView closeView;
        /** The view the host shows: the container, or what the adapter wrapped it in. */
        public View contentView;

        public ViewHolder(Context context) {
            containerView = new LinearLayout(context);
            containerView.setOrientation(LinearLayout.VERTICAL);
            appInfo = new TextView(context);
            title = new TextView(context);
            content = new TextView(context);
            source = new TextView(context);
            act = new TextView(context);
            adSourceImg = new ImageView(context);
            icon = new ImageView(context);
            mediaView = new FrameLayout(context);
            closeView = new ImageView(context);
            for (View view : new View[]{closeView, appInfo, icon, title, content, mediaView, adSourceImg, source, act}) {
                containerView.addView(view);
            }
            contentView = containerView;
        }

        public View getContainerView() {
            return containerView;
        }

        public void setContentView(View view) {
            contentView = view;
        }

        /** Views whose click opens the ad. */
        public List<View> getClickViews() {
            return Arrays.asList(containerView, act);
        }

        public View getCloseView() {
            return closeView;
        }

        public void setAppInfoVisibility(boolean visible) {
            appInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        public void setContent(String text) {
            content.setText(text);
        }

        public void setSource(String text) {
            source.setText(text);
        }

        public void setAct(String text) {
            act.setText(text);
        }

        public ImageView getAdSourceImg() {
            return adSourceImg;
        }

        public ImageView getIconView() {
            return icon;
        }

        public ViewGroup getMediaView() {
            return mediaView;
        }

        /** A new image view for the ad's large image, which the adapter adds to the media view. */
        public ImageView getAdImgView(Activity activity) {
            return new ImageView(activity);
        }

        /** Takes the shown content view off the screen. */
        public void destroy() {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
        }
    }
}
