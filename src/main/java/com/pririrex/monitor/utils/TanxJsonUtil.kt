/*
 * Turns retry-queue models into a JSON array of objects and back, and turns a string set into a
 * plain JSON array. Decoding rebuilds each model from its origin URL, so handledUrl, isRetry, the
 * error fields and parent come back at their defaults.
 */
package com.pririrex.monitor.utils

import com.pririrex.monitor.model.TanxMonitorSingleUrlModel
import com.pririrex.monitor.model.TanxMonitorType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Stores the retry queue and the sent-exposure hashes as JSON arrays; the callback is not stored.
 */
object TanxJsonUtil {

    /**
     * The output order follows the list, and the macro and ut maps each become a nested JSON
     * object.
     */
    fun encodeMonitorModels(list: List<TanxMonitorSingleUrlModel>): String {
        val array = JSONArray()
        list.forEach {
            array.put(
                JSONObject()
                    .put("originUrl", it.originUrl)
                    .put("urlHash", it.urlHash)
                    .put("monitorType", it.monitorType.name)
                    .put("retryTimes", it.retryTimes)
                    .put("currentDateMills", it.currentDateMills)
                    .put("nameSpace", it.nameSpace)
                    .put("pid", it.pid)
                    .put("macroArgs", JSONObject(it.macroArgs))
                    .put("utArgs", JSONObject(it.utArgs))
                    .put("duplicateFilterEnable", it.duplicateFilterEnable)
                    .put("utMonitorType", it.utMonitorType)
            )
        }
        return array.toString()
    }

    // Returns null when the data is not a readable list of models.
    fun decodeMonitorModels(data: String): List<TanxMonitorSingleUrlModel>? {
        return try {
            // A missing key, a wrong type or malformed text throws JSONException, and an unknown
            // monitor type name throws IllegalArgumentException from valueOf. Either gives null
            // for the whole list, so one bad entry drops every entry.
            val array = JSONArray(data)
            List(array.length()) { i ->
                val json = array.getJSONObject(i)
                // Each field written by encodeMonitorModels is read back under the same key.
                TanxMonitorSingleUrlModel(json.getString("originUrl")).apply {
                    urlHash = json.getString("urlHash")
                    monitorType = TanxMonitorType.valueOf(json.getString("monitorType"))
                    retryTimes = json.getInt("retryTimes")
                    currentDateMills = json.getLong("currentDateMills")
                    nameSpace = json.getString("nameSpace")
                    pid = json.getString("pid")
                    macroArgs = toMap(json.getJSONObject("macroArgs"))
                    utArgs = toMap(json.getJSONObject("utArgs"))
                    duplicateFilterEnable = json.getBoolean("duplicateFilterEnable")
                    utMonitorType = json.getString("utMonitorType")
                }
            }
        } catch (e: JSONException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Elements come out in the set's iteration order.
     */
    fun encodeStringSet(set: Set<String>): String = JSONArray(set).toString()

    // Returns an empty set when the data is not a readable list.
    fun decodeStringSet(data: String): Set<String> {
        return try {
            // A LinkedHashSet keeps the array order and drops repeated strings; for example,
            // ["a","b","a"] gives {a, b}.
            val array = JSONArray(data)
            (0 until array.length()).mapTo(LinkedHashSet()) { array.getString(it) }
        } catch (e: JSONException) {
            emptySet()
        }
    }

    /**
     * Keys come from the object's key iterator, and each value is fetched with getString into a
     * string-to-string map.
     */
    private fun toMap(json: JSONObject): Map<String, String> =
        json.keys().asSequence().associateWith { json.getString(it) }
}
