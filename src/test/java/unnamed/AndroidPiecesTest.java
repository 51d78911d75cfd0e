/*
 * Exercises three Android-side pieces under Robolectric: a background worker with its own
 * HandlerThread, the BdSdk app-info singleton, and an HTTP response handler. The handler either
 * calls back directly or posts its callbacks to a looper, and the test drains that looper by hand
 * with shadowOf(...).idle().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {

    /**
     * Supplies a fixed id and active flag, which the worker exposes through getCurrentId and
     * isReady after handling a posted holder.
     */
    static class Source implements ResultSource {
        final int id;
        final boolean active;

        Source(int id, boolean active) {
            this.id = id;
            this.active = active;
        }

        public int value() {
            return id;
        }

        public boolean isActive() {
            return active;
        }
    }

    /**
     * Records each callback as a string so one list comparison checks both the content and the
     * order of the calls. Every instance is bound to the main looper.
     */
    static class Recorder extends HttpResponseHandler {
        final List<String> events = new ArrayList<>();

        Recorder(boolean sync) {
            super(Looper.getMainLooper(), sync);
        }

        public void onStart() {
            events.add("start");
        }

        public void onSuccess(int statusCode, String content, HashMap<String, String> headers) {
            events.add(statusCode + " " + content + " " + headers);
        }

        public void onFailure(Throwable error, String content) {
            events.add(error.getClass().getSimpleName() + " " + content);
        }

        public void onFinish() {
            events.add("finish");
        }
    }

    @Test
    public void workerRunsPostedTasksOnItsThread() throws Exception {
        List<String> events = new ArrayList<>();
        BackgroundWorker worker = new BackgroundWorker("worker", 0);
        // The start callback only runs once the worker thread's looper is drained; the expected
        // list shows the posted holder's action recorded before it.
        worker.start(() -> events.add("ready " + Thread.currentThread().getName()));
        worker.post(new ResultHolder(new Source(7, true), () -> events.add("cancel")));
        HandlerThread thread = worker.thread;
        shadowOf(thread.getLooper()).idle();
        assertEquals(Arrays.asList("cancel", "ready worker"), events);
        assertTrue(worker.isReady());
        assertEquals(Integer.valueOf(7), worker.getCurrentId());

        // An inactive source clears isReady but still updates the current id.
        worker.post(new ResultHolder(new Source(8, false), () -> events.add("cancel")));
        shadowOf(thread.getLooper()).idle();
        assertFalse(worker.isReady());
        assertEquals(Integer.valueOf(8), worker.getCurrentId());
        // A holder with no source resets the current id to null.
        worker.post(new ResultHolder(null, () -> { }));
        shadowOf(thread.getLooper()).idle();
        assertNull(worker.getCurrentId());

        // stop must let the thread end; join waits at most five seconds before the liveness check.
        worker.stop();
        thread.join(5000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void workerPostBeforeStartFails() {
        BackgroundWorker worker = new BackgroundWorker("idle", 0);
        // Posting before start throws NullPointerException, so start must come first.
        assertThrows(NullPointerException.class, () -> worker.post(new ResultHolder(null, () -> { })));
    }

    @Test
    public void bdSdkKeepsTheFirstAppInfo() {
        // Each test installs a fresh singleton so stored app info does not leak between tests.
        BdSdk.instance = new BdSdk();
        AppInfo info = new AppInfo("key", "app://back");
        BdSdk.init(info);
        // A second init is ignored; the first AppInfo stays.
        BdSdk.init(new AppInfo("other", "app://other"));
        assertSame(info, BdSdk.getAppInfo());
    }

    @Test
    public void bdSdkRefusesEmptyAppInfo() {
        BdSdk.instance = new BdSdk();
        // An empty key is rejected, and since nothing was stored, getAppInfo throws too.
        assertThrows(RuntimeException.class, () -> BdSdk.init(new AppInfo("", "app://back")));
        assertThrows(RuntimeException.class, BdSdk::getAppInfo);
    }

    @Test
    public void syncHandlerAnswersDirectly() {
        Recorder handler = new Recorder(true);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Type", "text");
        handler.handleStart();
        // In sync mode callbacks run on the calling thread. Status 200 reaches onSuccess; 404
        // becomes an HttpErrorException whose content is the body.
        handler.handleResponse(200, headers, "ok".getBytes());
        handler.handleResponse(404, headers, "missing".getBytes());
        handler.handleFinish();
        assertEquals(Arrays.asList("start", "200 ok {Type=text}", "HttpErrorException missing", "finish"), handler.events);
    }

    @Test
    public void asyncHandlerAnswersThroughItsLooper() {
        Recorder handler = new Recorder(false);
        handler.handleStart();
        handler.handleResponse(200, null, null);
        handler.handleResponse(500, null, "boom".getBytes());
        handler.handleFinish();
        // In async mode every callback is only queued, so nothing is recorded until the main
        // looper is idled.
        assertTrue(handler.events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Null headers and a null body reach onSuccess as nulls, and 500 is treated like 404.
        assertEquals(Arrays.asList("start", "200 null null", "HttpErrorException boom", "finish"), handler.events);
    }
}
