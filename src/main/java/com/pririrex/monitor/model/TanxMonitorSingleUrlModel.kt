package com.pririrex.monitor.model

/**
 * The send of one URL of an event, with its retry state.
 */
class TanxMonitorSingleUrlModel(val originUrl: String) : TanxMonitorModel(listOf(originUrl)) {

    var urlHash: String = ""

    var handledUrl: String = ""

    var retryTimes: Int = 0

    var currentDateMills: Long = 0L

    var isRetry: Boolean = false

    var errorCode: Int = 0

    var errorMsg: String = ""

    /**
     * Not stored, so it is null after the retry queue is read back from file.
     */
    var parent: TanxMonitorModel? = null
}
