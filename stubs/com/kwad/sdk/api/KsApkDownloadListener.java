// Stand-in for the Kuaishou ad SDK's download listener that is also told of a paused download.
package com.kwad.sdk.api;

public interface KsApkDownloadListener extends KsAppDownloadListener {

    void onPaused(int progress);
}
