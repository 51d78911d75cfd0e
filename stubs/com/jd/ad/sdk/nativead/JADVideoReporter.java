// Stand-in for the JD ad SDK's video reporter: keeps each report the app made, in order, with its
// progress in seconds.
package com.jd.ad.sdk.nativead;

import java.util.ArrayList;
import java.util.List;

public class JADVideoReporter {

    public final List<String> reports = new ArrayList<>();

    public void reportVideoWillStart() {
        reports.add("willStart");
    }

    public void reportVideoStart(float volume) {
        reports.add("start " + volume);
    }

    public void reportVideoPause(int progress) {
        reports.add("pause " + progress);
    }

    public void reportVideoResume(int progress) {
        reports.add("resume " + progress);
    }

    public void reportVideoCompleted(int progress) {
        reports.add("completed " + progress);
    }

    public void reportVideoError(int progress, int what, int extra) {
        reports.add("error " + progress + " " + what + " " + extra);
    }
}
