package com.pririrex.monitor.model

/**
 * Result of TanxPlatformUtil.httpRequest: the HTTP status code and message, or -1 and the error.
 */
class TanxHttpRes(val code: Int, val message: String)
