package com.pririrex.monitor.utils

import android.net.Uri
import java.net.URLEncoder

object TanxUrlUtil {

    // "" when the URL has no host.
    fun getUriHost(url: String): String = Uri.parse(url).host ?: ""

    // Replaces each macro name found in the URL by its URL-encoded value.
    fun replaceMacros(url: String, macroArgs: Map<String, String>): String {
        var result = url
        macroArgs.forEach { (macro, value) ->
            result = result.replace(macro, URLEncoder.encode(value, "UTF-8"))
        }
        return result
    }
}
