package com.pririrex.monitor.model

import unnamed.AdMonitorCallback

/**
 * One monitor event: its URLs are sent one by one with the macros and callback given here.
 */
open class TanxMonitorModel(val urls: List<String>) {

    var nameSpace: String = ""

    var pid: String = ""

    // Macro name as written in the URL (e.g. __TS__) to the value that replaces it.
    var macroArgs: Map<String, String> = emptyMap()

    var utArgs: Map<String, String> = emptyMap()

    var duplicateFilterEnable: Boolean = true

    var monitorType: TanxMonitorType = TanxMonitorType.EXPOSE

    /**
     * A label shown in the log next to monitorType.
     */
    var utMonitorType: String = ""

    /**
     * Not stored with the retry queue, so a model read back from file has none.
     */
    var callback: AdMonitorCallback? = null
}
