/*
 * Each call makes a fresh executor that needs createContainer before use.
 */
package com.pririrex.monitor.thread

class Concurrent {

    fun initTaskExecutor(): KMPTaskExecutor = KMPTaskExecutor()
}
