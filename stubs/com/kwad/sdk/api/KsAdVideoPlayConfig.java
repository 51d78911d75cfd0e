// Stand-in for the Kuaishou ad SDK's video play settings; the adapter uses the defaults.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {

    public static class Builder {

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
