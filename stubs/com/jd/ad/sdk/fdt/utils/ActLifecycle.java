// Stand-in for the JD ad SDK's activity-lifecycle helper: only the listener type that the app names.
package com.jd.ad.sdk.fdt.utils;

public class ActLifecycle {

    public interface OnLifecycleChangeListener {
    }
}
