package unnamed;

import com.alimm.tanx.core.log.LogBean;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Drains the real-time queue (through {@link LogQueueConsumer}) and writes the logs, one line
 * each, to files in the log folder, which {@link LogUploadTask} uploads.
 */
public class LogQueueManager extends RealTimeLogManager {
    public static final int BATCH_SIZE = 20;

    /** The real-time queue under the name the consumer reads. */
    public final BlockingQueue<LogBean> logQueue = queue;
    /**
     * Accessed in processLog only while holding its own lock.
     */
    public final List<LogBean> held = new ArrayList<>();
    public final File logDir;
    /**
     * Volatile so a change made on one thread is seen by the others without locking.
     */
    public volatile boolean running;
    /**
     * Read and increased only under the held lock; keeps file names distinct when two writes share
     * a millisecond.
     */
    private int fileCount;

    public LogQueueManager(File logDir) {
        this.logDir = logDir;
    }

    /**
     * Holds the log, if any; a real-time call writes the held logs once BATCH_SIZE wait, any other
     * call writes them now. A failed write throws UncheckedIOException and keeps them held.
     */
    public static void processLog(LogQueueManager manager, boolean realTime, LogBean logBean) {
        synchronized (manager.held) {
            if (logBean != null) {
                manager.held.add(logBean);
            }
            // Example: a real-time call with 19 held returns; the one that brings it to 20 writes
            // all 20.
            if (manager.held.isEmpty() || (realTime && manager.held.size() < BATCH_SIZE)) {
                return;
            }
            // The counter starts at 0, so this manager's fourth file ends in "_3".
            File file = new File(manager.logDir, "log_" + System.currentTimeMillis() + "_" + manager.fileCount++);
            try (Writer writer = new FileWriter(file)) {
                for (LogBean bean : manager.held) {
                    writer.write(bean + "\n");
                }
            } catch (IOException e) {
                // Thrown before clear, so the logs stay held for the next write; the file may
                // already hold part of them.
                throw new UncheckedIOException(e);
            }
            // Reached only after the writer closed without error.
            manager.held.clear();
        }
    }
}
