/*
 * Exercises TanxMonitorManager's sending of monitor URLs against a local HTTP server. The server
 * answers 200 on /ok and 500 on any other path, and records each request's path and query. Tests
 * commit exposure, click and interact events, wait on the manager's serial executor, then compare
 * the requests seen and the outcomes the callback recorded. They cover macro replacement,
 * duplicate filtering, the retry queue and its per-URL budget, and the two files that keep the
 * queue and the sent-URL hashes across a restart. init simulates that restart by clearing the
 * singleton's static state.
 */
package com.pririrex.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.pririrex.monitor.model.TanxMonitorConfig;
import com.pririrex.monitor.model.TanxMonitorModel;
import com.pririrex.monitor.model.TanxMonitorSingleUrlModel;
import com.pririrex.monitor.thread.KMPTaskExecutor;
import com.pririrex.monitor.utils.TanxJsonUtil;
import com.pririrex.monitor.utils.TanxPlatformUtil;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AdMonitorCallback;

@RunWith(RobolectricTestRunner.class)
public class TanxMonitorManagerTest {

    private static final TanxMonitorManager MANAGER = TanxMonitorManager.INSTANCE;
    /**
     * Synchronized because the server thread and the monitor's thread add to these lists.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private final List<String> outcomes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Files the manager keeps across inits: the queued failures, and the hashes of URLs sent with
     * success.
     */
    private final File retryFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tanx_monitor_retry_cache");
    private final File hashFile = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tanx_monitor_success_url_hash");
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsEachUrlWithItsMacrosReplaced() throws Exception {
        init(3);
        TanxMonitorModel model = model("/ok?ts=__TS__&again=__TS__");
        // Each occurrence of the macro is replaced, and the value is form-encoded, so a b arrives
        // as a+b.
        model.setMacroArgs(Collections.singletonMap("__TS__", "a b"));
        MANAGER.commitExposeEvent(model);
        drain();
        assertEquals(List.of("/ok?ts=a+b&again=a+b"), hits);
        assertEquals(List.of("success 200 " + base + "/ok?ts=a+b&again=a+b"), outcomes);
    }

    @Test
    public void dropsSentExposuresAndQueuedUrlsButResendsClicks() throws Exception {
        init(3);
        // The second identical exposure is dropped as a duplicate (outcome 1), while both
        // identical clicks are sent. The failing click is queued after a 500 (outcome 4), and the
        // interact event with that queued URL is dropped (outcome 5). With the filter off, the
        // exposure is sent again.
        MANAGER.commitExposeEvent(model("/ok?e"));
        MANAGER.commitExposeEvent(model("/ok?e"));
        MANAGER.commitClickEvent(model("/ok?c"));
        MANAGER.commitClickEvent(model("/ok?c"));
        MANAGER.commitClickEvent(model("/fail?q"));
        MANAGER.commitInteractEvent(model("/fail?q"));
        TanxMonitorModel unfiltered = model("/ok?e");
        unfiltered.setDuplicateFilterEnable(false);
        MANAGER.commitExposeEvent(unfiltered);
        drain();
        // The last success also retries the queued URL.
        assertEquals(List.of("/ok?e", "/ok?c", "/ok?c", "/fail?q", "/ok?e", "/fail?q"), hits);
        assertEquals("fail -1 request_duplicated", outcomes.get(1));
        assertEquals("fail 500 Internal Server Error", outcomes.get(4));
        assertEquals("fail -1 request_duplicated", outcomes.get(5));
    }

    @Test
    public void sendsAnExposureAgainOnceAHundredLaterSuccessesPushedItOut() throws Exception {
        init(3);
        MANAGER.commitExposeEvent(model("/ok?first"));
        // A hundred distinct successes after the first exposure; the first is then sent again as
        // the 102nd request, no longer found among the sent hashes.
        String[] later = new String[100];
        for (int i = 0; i < later.length; i++) {
            later[i] = "/ok?" + i;
        }
        MANAGER.commitExposeEvent(model(later));
        MANAGER.commitExposeEvent(model("/ok?first"));
        drain();
        assertEquals(102, hits.size());
        assertEquals("/ok?first", hits.get(101));
    }

    @Test
    public void retriesAFailedUrlOnTheNextSuccessWithinItsBudget() throws Exception {
        init(1);
        // Draining after each commit fixes the request order. The failure is retried once, on the
        // first success after it, and with a budget of one it is not retried again.
        for (String path : new String[] {"/fail?r", "/ok?1", "/ok?2", "/ok?3"}) {
            MANAGER.commitClickEvent(model(path));
            drain();
        }
        // One retry after /ok?1, then the spent entry is dropped.
        assertEquals(List.of("/fail?r", "/ok?1", "/fail?r", "/ok?2", "/ok?3"), hits);
        // The spent entry leaves an empty JSON array in the retry file.
        assertEquals("[]", read(retryFile));
    }

    @Test
    public void storesQueueAndSentHashesAndReadsThemBackAtNextInit() throws Exception {
        init(3);
        MANAGER.commitExposeEvent(model("/ok?s", "/fail?f"));
        drain();
        List<TanxMonitorSingleUrlModel> stored = TanxJsonUtil.INSTANCE.decodeMonitorModels(read(retryFile));
        assertEquals(base + "/fail?f", stored.get(0).getOriginUrl());
        // The stored failure keeps the budget of 3 given at init.
        assertEquals(3, stored.get(0).getRetryTimes());
        // The hash file holds a JSON array with the MD5 of each URL sent with success; the failed
        // URL is not in it.
        assertEquals("[\"" + TanxPlatformUtil.INSTANCE.md5(base + "/ok?s") + "\"]", read(hashFile));

        // A second init clears memory but reads both files back. The /ok?s exposure is then
        // dropped as already sent, and the /ok?x success retries the stored failure.
        init(3);
        MANAGER.commitExposeEvent(model("/ok?s"));
        MANAGER.commitExposeEvent(model("/ok?x"));
        drain();
        assertEquals(List.of("/ok?s", "/fail?f", "/ok?x", "/fail?f"), hits);
    }

    @Test
    public void dropsStoredEntriesADayOldAndDeletesAnUnreadableRetryFile() throws Exception {
        TanxMonitorSingleUrlModel old = new TanxMonitorSingleUrlModel(base + "/fail?old");
        old.setUrlHash(TanxPlatformUtil.INSTANCE.md5(old.getOriginUrl()));
        old.setRetryTimes(3);
        // A stored entry dated one day before now.
        old.setCurrentDateMills(TanxPlatformUtil.INSTANCE.getCurrentTime() - 24 * 60 * 60 * 1000L);
        Files.write(retryFile.toPath(), TanxJsonUtil.INSTANCE.encodeMonitorModels(List.of(old)).getBytes());
        init(3);
        MANAGER.commitClickEvent(model("/ok?1"));
        drain();
        // The old entry is discarded at init, so the success triggers no retry and the rewritten
        // file is empty.
        assertEquals(List.of("/ok?1"), hits);
        assertEquals("[]", read(retryFile));

        // A retry file that does not parse as JSON is deleted during init.
        Files.write(retryFile.toPath(), "{not json".getBytes());
        init(3);
        drain();
        assertFalse(retryFile.exists());
    }

    @Test
    public void writesFilesAfterFiveNewFailuresAndWhenTheAppGoesToBackground() throws Exception {
        init(3);
        // Four failures in one event leave the retry file unwritten. The fifth writes all five,
        // and the sixth, a single new failure since that write, does not.
        MANAGER.commitClickEvent(model("/fail?1", "/fail?2", "/fail?3", "/fail?4"));
        drain();
        assertFalse(retryFile.exists());
        MANAGER.commitClickEvent(model("/fail?5"));
        drain();
        assertEquals(5, TanxJsonUtil.INSTANCE.decodeMonitorModels(read(retryFile)).size());
        MANAGER.commitClickEvent(model("/fail?6"));
        drain();
        assertEquals(5, TanxJsonUtil.INSTANCE.decodeMonitorModels(read(retryFile)).size());

        // Stopping an activity puts the app in the background, which writes the queue with all six
        // entries.
        Robolectric.buildActivity(Activity.class).setup().stop();
        drain();
        assertEquals(6, TanxJsonUtil.INSTANCE.decodeMonitorModels(read(retryFile)).size());
    }

    @Test
    public void reportsEmptyAndHostlessUrlsAndEmptyEventsWithoutSending() throws Exception {
        init(3);
        // An empty URL and a URL with no host are each reported without any request, and an event
        // with no URLs reports a failure of its own.
        TanxMonitorModel invalid = new TanxMonitorModel(Arrays.asList("", "no host"));
        invalid.setCallback(callback());
        MANAGER.commitExposeEvent(invalid);
        MANAGER.commitExposeEvent(model());
        drain();
        assertTrue(hits.isEmpty());
        assertEquals(List.of("fail -1 url_is_empty_or_hash_error", "fail -1 domain_not_right", "fail -1 urls is empty"),
                outcomes);
    }

    private TanxMonitorModel model(String... paths) {
        List<String> urls = new ArrayList<>();
        for (String path : paths) {
            // Paths are made absolute against the local server.
            urls.add(base + path);
        }
        TanxMonitorModel model = new TanxMonitorModel(urls);
        model.setCallback(callback());
        return model;
    }

    private AdMonitorCallback callback() {
        // Records each outcome as one string, in order of arrival.
        return new AdMonitorCallback() {
            @Override
            public void onSuccess(int code, String url) {
                outcomes.add("success " + code + " " + url);
            }

            @Override
            public void onFail(int code, String message) {
                outcomes.add("fail " + code + " " + message);
            }
        };
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    // Starts the manager afresh, as at the app's next start: nothing kept in memory, files kept.
    private static void init(int maxRetryTimes) throws Exception {
        // Each declared field is read with a null receiver, as a static. Collections and maps are
        // emptied in place, and the three named fields go back to 0, false or null according to
        // their current type.
        for (Field field : TanxMonitorManager.class.getDeclaredFields()) {
            field.setAccessible(true);
            Object value = field.get(null);
            if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (field.getName().matches("isInit|lastRetryCount|currentRetryModel")) {
                field.set(null, value instanceof Integer ? (Object) 0 : value instanceof Boolean ? false : null);
            }
        }
        // Config with the application, the given retry budget and two flags set to true.
        MANAGER.init(new TanxMonitorConfig(RuntimeEnvironment.getApplication(), true, maxRetryTimes, true));
    }

    // Waits until the monitor's serial thread has run what is queued, and what that queued in turn.
    private static void drain() throws Exception {
        Field field = TanxMonitorManager.class.getDeclaredField("asyncTaskExecutor");
        field.setAccessible(true);
        // Each round's marker task runs only after the tasks queued before it. Five rounds allow
        // for that many levels of follow-up tasks, and a round taking over ten seconds fails the
        // test instead of hanging.
        for (int i = 0; i < 5; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            ((KMPTaskExecutor) field.get(null)).startAsyncTask(latch::countDown);
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        }
    }
}
