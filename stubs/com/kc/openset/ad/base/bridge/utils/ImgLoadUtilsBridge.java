// Stand-in for the OSET ad host's image loader: fetches nothing; a well-formed URL gives a plain
// grey placeholder drawable, anything else fails.
package com.kc.openset.ad.base.bridge.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.kc.openset.util.LoadDrawableListener;

import java.net.MalformedURLException;
import java.net.URL;

public class ImgLoadUtilsBridge {

    public static void getDrawable(Context context, String url, LoadDrawableListener listener) {
        Drawable drawable = load(url);
        if (drawable != null) {
            listener.onSuccess(drawable);
        } else {
            listener.onFail();
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 0);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int radius) {
        Drawable drawable = load(url);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    private static Drawable load(String url) {
        try {
            new URL(url);
            return new ColorDrawable(Color.GRAY);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
