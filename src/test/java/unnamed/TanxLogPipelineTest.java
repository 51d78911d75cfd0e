/*
 * Runs the log pipeline on real threads against a temporary folder. A real-time log is queued, a
 * consumer thread picks it up until the manager's held list is non-empty, and a flush writes it to
 * a file. Other tests check that uploads delete only the files that were sent, and which named
 * thread pool each task runs on.
 */
package unnamed;

import static org.junit.Assert.*;

import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.request.UploadLogRequest;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TanxLogPipelineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * toString gives "a", which the flushed file is expected to contain followed by a newline.
     */
    static final LogBean A = new LogBean() {
        @Override public String toString() { return "a"; }
    };

    @Test
    public void realTimeLogIsConsumedAndFlushWritesIt() throws Exception {
        LogQueueManager manager = new LogQueueManager(tmp.getRoot());
        new RealTimeLogRunnable(manager, A).run();
        Thread consumer = new Thread(new LogQueueConsumer(manager));
        consumer.start();
        // Polls up to 1000 times at 5 ms intervals (about 5 seconds) for the consumer thread,
        // which runs asynchronously, to take the entry.
        for (int i = 0; i < 1000 && manager.held.isEmpty(); i++) Thread.sleep(5);
        new LogFlushTask(manager).run();
        File[] files = tmp.getRoot().listFiles();
        assertEquals("a\n", Files.readString(files[0].toPath()));
        // Interrupting the consumer is expected to end its loop and clear running. The join waits
        // up to 2 seconds for that.
        consumer.interrupt();
        consumer.join(2000);
        assertFalse(manager.running);
    }

    @Test
    public void uploadDeletesSentFilesAndKeepsFailedOnes() throws Exception {
        File dir = tmp.newFolder();
        LogUploadTask task = new LogUploadTask(new LogUploadManager(dir));
        // The first run, on an empty folder, only has to complete without failing.
        task.run();
        new File(dir, "1").createNewFile();
        new File(dir, "2").createNewFile();
        // While the static error is set, uploads fail and both files remain. Clearing it lets the
        // next run send and delete them.
        UploadLogRequest.error = "down";
        task.run();
        assertEquals(2, dir.list().length);
        UploadLogRequest.error = null;
        task.run();
        assertEquals(0, dir.list().length);
    }

    @Test
    public void tasksRunOnTheNetworkAndLogLoopPools() throws Exception {
        BlockingQueue<String> threads = new ArrayBlockingQueue<>(2);
        // Records the name of the thread each task runs on, and the queue's capacity of 2 covers
        // both tasks.
        Runnable record = () -> threads.add(Thread.currentThread().getName());
        ThreadPoolManager.getInstance().execute(new ManagedTask(record));
        assertTrue(threads.poll(5, TimeUnit.SECONDS).startsWith("tanx-network"));
        new ExecutorPostTask(new PostTask(record)).run();
        assertTrue(threads.poll(5, TimeUnit.SECONDS).startsWith("LogLoopThreadPool"));
        // A null task is rejected at once with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ThreadPoolManager.getInstance().execute(null));
    }
}
