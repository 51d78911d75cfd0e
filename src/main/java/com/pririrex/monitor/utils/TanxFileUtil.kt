package com.pririrex.monitor.utils

import com.pririrex.monitor.TanxMonitorManager
import java.io.File

/**
 * Text files in the app's private files folder, given by the monitor's config.
 */
object TanxFileUtil {

    /**
     * Needs TanxMonitorManager's config to be set. The name is a plain file name inside filesDir.
     */
    private fun file(name: String): File = File(TanxMonitorManager.config.context.filesDir, name)

    // Returns "" when the file is missing.
    fun readFromFile(name: String): String {
        val file = file(name)
        return if (file.exists()) file.readText() else ""
    }

    fun writeToFile(name: String, data: String) {
        // Replaces any previous content. Reading and writing both use UTF-8.
        file(name).writeText(data)
    }

    fun deleteFile(name: String) {
        file(name).delete()
    }
}
