/*
 * Three static entry points, each taking an activity-lifecycle change listener and a non-null
 * activity, for registering, dispatching and unregistering lifecycle changes.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.fdt.utils.ActLifecycle;

public final class ActLifecycleHelper {

    public static void registerLifecycle(final ActLifecycle.OnLifecycleChangeListener delegate,
        @NonNull final Activity activity) {
    }

    public static void dispatchLifecycle(final ActLifecycle.OnLifecycleChangeListener delegate,
        @NonNull final Activity activity) {
    }

    public static void unregisterLifecycle(final ActLifecycle.OnLifecycleChangeListener delegate,
        @NonNull final Activity activity) {
    }
}
