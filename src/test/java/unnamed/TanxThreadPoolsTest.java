package unnamed;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TanxThreadPoolsTest {
    String thread;

    Runnable record(CountDownLatch done) {
        return () -> {
            thread = Thread.currentThread().getName();
            done.countDown();
        };
    }

    @Test
    public void managerRunsTasksOnTheNetworkPool() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        ThreadPoolManager.getInstance().execute(new ManagedTask(record(done)));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread.startsWith("tanx-network"));
        assertThrows(IllegalArgumentException.class, () -> ThreadPoolManager.getInstance().execute(null));
    }

    @Test
    public void postTaskRunsOnTheLogLoopPool() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new ExecutorPostTask(new PostTask(record(done))).run();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(thread.startsWith("LogLoopThreadPool"));
    }

    @Test
    public void rejectedTaskIsDroppedQuietly() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new NoOpRejectionHandler());
        pool.execute(() -> { try { release.await(); } catch (InterruptedException ignored) { } });
        pool.execute(() -> fail("ran"));
        release.countDown();
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        assertEquals(1, pool.getCompletedTaskCount());
    }
}
