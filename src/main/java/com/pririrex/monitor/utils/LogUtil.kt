/*
 * Writes Android log lines as "method: msg" under the given tag.
 */
package com.pririrex.monitor.utils

import android.util.Log

object LogUtil {

    fun d(tag: String, method: String, msg: String) {
        Log.d(tag, "$method: $msg")
    }

    fun e(tag: String, method: String, msg: String) {
        Log.e(tag, "$method: $msg")
    }
}
