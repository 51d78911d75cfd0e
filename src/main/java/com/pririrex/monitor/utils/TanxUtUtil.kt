/*
 * Each model event writes one debug line through report, prefixed with the monitor and ut types,
 * name space, pid and ut args. Only the invoke-error, invalid-URL, duplicate, success and fail
 * events also call the callback, and a null callback is skipped.
 */
package com.pririrex.monitor.utils

import com.pririrex.monitor.model.TanxMonitorModel
import com.pririrex.monitor.model.TanxMonitorSingleUrlModel

/**
 * Reports each step of a monitor event to the log, and each URL's outcome to the model's
 * callback: onSuccess with the sent URL, or onFail with the HTTP code and message, or with
 * NOT_SENT and the reason when no request was made.
 */
object TanxUtUtil {

    private const val TAG = "TanxUtUtil"

    /**
     * The code passed to onFail when no request was made, kept apart from any HTTP status.
     */
    private const val NOT_SENT = -1

    fun exposeInvokeSuccess(model: TanxMonitorModel) {
        report("invoke_success", model, "urls: ${model.urls.size}")
    }

    fun exposeInvokeError(model: TanxMonitorModel, msg: String) {
        report("invoke_error", model, msg)
        model.callback?.onFail(NOT_SENT, msg)
    }

    fun exposeInvalidUrl(model: TanxMonitorSingleUrlModel, reason: String) {
        report("invalid_url", model, "$reason, url: ${model.originUrl}")
        model.callback?.onFail(NOT_SENT, reason)
    }

    fun exposeRequestDuplicated(model: TanxMonitorSingleUrlModel) {
        report("request_duplicated", model, "hash: ${model.urlHash}")
        model.callback?.onFail(NOT_SENT, "request_duplicated")
    }

    fun exposeStartRequest(model: TanxMonitorSingleUrlModel, host: String, urlHash: String) {
        report("start_request", model, "host: $host, hash: $urlHash, isRetry: ${model.isRetry}")
    }

    fun exposeRequestSuccess(model: TanxMonitorSingleUrlModel, host: String, urlHash: String) {
        report("request_success", model, "host: $host, hash: $urlHash, isRetry: ${model.isRetry}")
        // The callback gets the fixed code 200 and handledUrl, not originUrl.
        model.callback?.onSuccess(200, model.handledUrl)
    }

    fun exposeRequestFail(model: TanxMonitorSingleUrlModel, host: String, urlHash: String) {
        report(
            "request_fail", model,
            "host: $host, hash: $urlHash, isRetry: ${model.isRetry}, " +
                "code: ${model.errorCode}, msg: ${model.errorMsg}"
        )
        // errorCode and errorMsg must be set on the model before this call; they reach the
        // callback unchanged.
        model.callback?.onFail(model.errorCode, model.errorMsg)
    }

    fun exposeException(msg: String) {
        // Logged at error level with no model, so no callback runs.
        LogUtil.e(TAG, "exception", msg)
    }

    private fun report(event: String, model: TanxMonitorModel, detail: String) {
        LogUtil.d(
            TAG, event,
            "${model.monitorType}/${model.utMonitorType} ${model.nameSpace} pid: ${model.pid}, " +
                "utArgs: ${model.utArgs}, $detail"
        )
    }
}
