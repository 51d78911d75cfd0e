package com.pririrex.monitor.thread

/**
 * Chooses what KMPTaskExecutor.createContainer builds.
 */
enum class ContainerType {
    // One background thread that runs tasks one after another.
    KSerial,
    // The main looper.
    KMain
}
