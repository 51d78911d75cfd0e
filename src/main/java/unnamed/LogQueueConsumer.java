/*
 * Drains a LogQueueManager's queue on a worker thread, passing each taken entry to
 * LogQueueManager.processLog, and tracks this loop in the manager's running flag.
 */
package unnamed;

import android.util.Log;

import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.utils.LogUtils;

public final class LogQueueConsumer implements Runnable {
    public final LogQueueManager queueManager;

    public LogQueueConsumer(LogQueueManager logQueueManager) {
        this.queueManager = logQueueManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Set before the first blocking take. It is cleared again only when an exception ends
            // the loop.
            this.queueManager.running = true;
            while (true) {
                LogBean logBean = this.queueManager.logQueue.take();
                // A null entry stops the consumer, but unlike the exception path it leaves running
                // set to true.
                if (logBean == null) {
                    return;
                } else {
                    LogQueueManager.processLog(this.queueManager, true, logBean);
                }
            }
        } catch (Exception e) {
            Log.e("LogQueue", LogUtils.getStackTraceMessage(e));
            this.queueManager.running = false;
        }
    }
}
