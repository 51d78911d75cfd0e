/*
 * Told by AppLifecycleManager when the app's last started activity stops.
 */
package com.pririrex.monitor.utils

interface AppLifecycleListener {

    fun onEnterBackground()
}
