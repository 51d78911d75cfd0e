/*
 * Platform helpers for the monitor: wall-clock time, MD5 hashing, and single HTTP GETs that return
 * URL and connection errors as a -1 result instead of throwing.
 */
package com.pririrex.monitor.utils

import com.pririrex.monitor.model.TanxHttpRes
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object TanxPlatformUtil {

    private const val TIMEOUT_MILLS = 10_000

    val currentTime: Long
        get() = System.currentTimeMillis()

    // Lower-case hex MD5 of the UTF-8 bytes; "" when it cannot be computed.
    fun md5(text: String): String {
        return try {
            // Each byte is formatted as two hex digits, so the result is 32 characters long.
            MessageDigest.getInstance("MD5").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    // One GET; the code is -1 when no response came back.
    fun httpRequest(url: String): TanxHttpRes {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MILLS
            connection.readTimeout = TIMEOUT_MILLS
            // Reading responseCode performs the request, and any status, 404 included, counts as a
            // response.
            TanxHttpRes(connection.responseCode, connection.responseMessage ?: "")
        } catch (e: IOException) {
            TanxHttpRes(-1, e.toString())
        } catch (e: IllegalArgumentException) {
            TanxHttpRes(-1, e.toString())
        } finally {
            // Runs on every path, including after an exception.
            connection?.disconnect()
        }
    }
}
