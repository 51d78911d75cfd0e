/*
 * Tracks whether the app is in the foreground by counting activities between started and stopped.
 * The callbacks are registered on the first addListener, using the application of
 * TanxMonitorManager's config, so that config must be set before any listener is added.
 */
package com.pririrex.monitor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.pririrex.monitor.TanxMonitorManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Counts the app's started activities and tells the listeners when the last one stops.
 */
object AppLifecycleManager : Application.ActivityLifecycleCallbacks {

    private val listeners = CopyOnWriteArrayList<AppLifecycleListener>()

    private var application: Application? = null

    private var startedCount = 0

    // Registers on the application of the monitor's config the first time it is seen.
    fun addListener(listener: AppLifecycleListener) {
        val app = TanxMonitorManager.config.context.applicationContext as Application
        if (application !== app) {
            application = app
            // The count restarts at zero on a new registration, so activities started before it
            // are not counted.
            startedCount = 0
            app.registerActivityLifecycleCallbacks(this)
        }
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // The positive check keeps stops of uncounted activities from driving the count below
        // zero. For example, with a count of 1, one stop gives 0 and the listeners run; a further
        // stop does nothing.
        if (startedCount > 0 && --startedCount == 0) {
            listeners.forEach { it.onEnterBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
