package com.pririrex.monitor.model

import android.content.Context

/**
 * Settings passed to TanxMonitorManager.init; the context gives the monitor its files and the
 * app's activity lifecycle.
 */
class TanxMonitorConfig(
    val context: Context,
    val enableRetry: Boolean,
    val maxRetryTimes: Int,
    val enableOffline: Boolean
)
