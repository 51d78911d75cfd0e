package unnamed;

import static org.junit.Assert.*;

import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.request.UploadLogRequest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TanxLogPipelineTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    static LogBean bean(String text) {
        return new LogBean() {
            @Override public String toString() { return text; }
        };
    }

    @Test
    public void realTimeLogIsConsumedAndTargetWritesIt() throws Exception {
        LogQueueManager manager = new LogQueueManager(tmp.getRoot());
        new RealTimeLogRunnable(manager, bean("a")).run();
        Thread consumer = new Thread(new LogQueueConsumer(manager));
        consumer.start();
        while (manager.held.isEmpty()) Thread.sleep(5);
        new TargetRunnable(manager).run();
        File[] files = tmp.getRoot().listFiles();
        assertEquals("a\n", Files.readString(files[0].toPath()));
        consumer.interrupt();
        consumer.join(2000);
        assertFalse(manager.running);
    }

    @Test
    public void consumerStopsWhenTheBatchCannotBeWritten() throws Exception {
        LogQueueManager manager = new LogQueueManager(tmp.newFile());
        for (int i = 0; i <= LogQueueManager.BATCH_SIZE; i++) manager.logQueue.put(bean("b"));
        new LogQueueConsumer(manager).run();
        assertFalse(manager.running);
        assertEquals(LogQueueManager.BATCH_SIZE, manager.held.size());
        assertEquals(1, manager.logQueue.size());
    }

    @Test
    public void uploadDeletesSentFilesAndKeepsFailedOnes() throws Exception {
        File dir = tmp.newFolder();
        LogUploadTask task = new LogUploadTask(new LogUploadManager(dir));
        task.run();
        new File(dir, "1").createNewFile();
        new File(dir, "2").createNewFile();
        UploadLogRequest.error = "down";
        task.run();
        assertEquals(2, dir.list().length);
        UploadLogRequest.error = null;
        task.run();
        assertEquals(0, dir.list().length);
    }
}
