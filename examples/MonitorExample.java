/*
 * Starts a local HTTP server and points the Tanx monitor at two URLs on it, /ok answering 200 and
 * anything else 500. It commits the same exposure model twice, prints each callback outcome as it
 * arrives, then stops the server. Last, it prints the two files the monitor keeps in the app's
 * files directory. Callbacks reach the main thread through a blocking queue, which bounds each
 * wait.
 */
import com.pririrex.monitor.TanxMonitorManager;
import com.pririrex.monitor.model.TanxMonitorConfig;
import com.pririrex.monitor.model.TanxMonitorModel;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.AdMonitorCallback;

/**
 * Uses the Tanx monitor: starts an HTTP server on 127.0.0.1 (/ok answers 200, /fail 500),
 * commits one exposure twice and prints what the server received, the callback outcomes and
 * the monitor's files.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorExample {

    @Test
    public void run() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            System.out.println("server received: GET " + exchange.getRequestURI());
            // The status depends only on the path, so a query string does not change it. A length
            // of -1 sends headers with no body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();

        // The monitor must be initialised with the application context before any commit.
        TanxMonitorManager.INSTANCE.init(new TanxMonitorConfig(RuntimeEnvironment.getApplication(), true, 3, true));
        BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();
        TanxMonitorModel model = new TanxMonitorModel(Arrays.asList(base + "/ok?ts=__TS__", base + "/fail?ts=__TS__"));
        // The macro args map __TS__, which appears in both URLs, to a fixed value.
        model.setMacroArgs(Collections.singletonMap("__TS__", "1700000000"));
        // The callback only queues a line per outcome, so it may run on any thread while the test
        // waits on the queue.
        model.setCallback(new AdMonitorCallback() {
            @Override
            public void onSuccess(int code, String url) {
                outcomes.add("success " + code + " " + url);
            }

            @Override
            public void onFail(int code, String message) {
                outcomes.add("fail " + code + " " + message);
            }
        });
        // The same model is committed twice, so the second round shows how the monitor handles an
        // exposure it has already sent.
        for (String round : new String[] {"first", "second"}) {
            System.out.println(round + " commit of the exposure:");
            TanxMonitorManager.INSTANCE.commitExposeEvent(model);
            // One outcome per URL; the files are written on the same thread before the second round ends.
            for (int i = 0; i < 2; i++) {
                // poll waits at most 10 seconds and yields null if no outcome arrived, so a
                // missing callback prints null instead of hanging.
                System.out.println("  callback: " + outcomes.poll(10, TimeUnit.SECONDS));
            }
        }
        // stop(0) closes the server at once, and only then are the monitor's files read.
        server.stop(0);
        for (String name : new String[] {"tanx_monitor_retry_cache", "tanx_monitor_success_url_hash"}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
            // readAllBytes throws if the monitor never wrote that file.
            System.out.println("file " + name + ": " + new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
    }
}
