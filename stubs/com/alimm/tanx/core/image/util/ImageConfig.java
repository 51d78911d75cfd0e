// Stand-in for the Tanx SDK's image request: context, URL and scale mode.
package com.alimm.tanx.core.image.util;

import android.content.Context;

public class ImageConfig {
    public final Context context;
    public final String url;
    public final ScaleMode scaleMode;

    ImageConfig(Builder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.scaleMode = builder.scaleMode;
    }

    public static class Builder {
        private final Context context;
        private String url;
        private ScaleMode scaleMode;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder scaleMode(ScaleMode scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public ImageConfig build() {
            return new ImageConfig(this);
        }
    }
}
