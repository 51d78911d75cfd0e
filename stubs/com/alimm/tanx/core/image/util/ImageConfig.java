// Stand-in for the Tanx SDK's image request: URL and scale mode.
package com.alimm.tanx.core.image.util;

import android.content.Context;

public class ImageConfig {
    public final String url;
    public final ScaleMode scaleMode;

    ImageConfig(Builder builder) {
        this.url = builder.url;
        this.scaleMode = builder.scaleMode;
    }

    public static class Builder {
        private String url;
        private ScaleMode scaleMode;

        public Builder(Context context) {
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
