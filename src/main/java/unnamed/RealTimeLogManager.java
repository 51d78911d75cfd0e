package unnamed;

import com.alimm.tanx.core.log.LogBean;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Holds the real-time log queue that {@link RealTimeLogRunnable} fills.
 */
public class RealTimeLogManager {
    /**
     * Unbounded, so adding a log never blocks; LogQueueManager exposes it as logQueue.
     */
    public final BlockingQueue<LogBean> queue = new LinkedBlockingQueue<>();
}
