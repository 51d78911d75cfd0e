package com.pririrex.monitor.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs tasks in the container made by createContainer; a task started before that throws.
 */
class KMPTaskExecutor {

    private var container: Executor? = null

    /**
     * A KSerial container is one thread named [name] with the given priority; a KMain container
     * posts to the main looper and ignores the priority.
     */
    fun createContainer(name: String, type: ContainerType, priority: Int) {
        container = when (type) {
            // Tasks run one at a time, in submission order, on this single thread.
            ContainerType.KSerial -> Executors.newSingleThreadExecutor { runnable ->
                Thread(runnable, name).also {
                    it.priority = priority
                    // A daemon thread, so an idle worker does not keep the JVM alive.
                    it.isDaemon = true
                }
            }
            ContainerType.KMain -> {
                val handler = Handler(Looper.getMainLooper())
                // Tasks run on the main thread in the order they were posted.
                Executor { handler.post(it) }
            }
        }
    }

    fun startAsyncTask(task: Runnable) {
        // Throws until createContainer has run at least once.
        val executor = container ?: throw IllegalStateException("container not created")
        executor.execute(task)
    }
}
