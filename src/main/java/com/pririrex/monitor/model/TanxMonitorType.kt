/*
 * Kind of a Tanx monitor event: exposure, click or interaction.
 */
package com.pririrex.monitor.model

enum class TanxMonitorType {
    EXPOSE, CLICK, INTERACT
}
