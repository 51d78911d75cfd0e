package com.pririrex.exposer.achieve;

/**
 * Kind of a monitor event handed to AdMonitorManager's listener.
 */
public enum AdMonitorType {
    /**
     * Same constant names, in the same order, as TanxMonitorType.
     */
    EXPOSE,
    CLICK,
    INTERACT
}
