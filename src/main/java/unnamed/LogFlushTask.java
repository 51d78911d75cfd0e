/*
 * Writes out any logs the manager holds now, without waiting for a full batch.
 */
package unnamed;

public final class LogFlushTask implements Runnable {
    public final LogQueueManager manager;

    public LogFlushTask(LogQueueManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        LogQueueManager.processLog(this.manager, false, null);
    }
}
