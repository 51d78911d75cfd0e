/*
 * Sends real HTTP requests to a loopback server and checks the User-Agent header the sender
 * attaches, with and without an SDK config. Headers and callback results share one list, so the
 * final assertion also fixes their order.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestSenderTest {
    final List<String> seen = new ArrayList<>();

    /**
     * Port 0 lets the system pick a free port. The assertion relies on the callback having run
     * before send returns and the server stops.
     */
    void send() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            // A length of -1 sends no body, so onSuccess records the code with an empty body:
            // "200".
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        new AdRequestSender(new RequestClient()).send("http://127.0.0.1:" + server.getAddress().getPort(), new RequestCallback() {
            public void onSuccess(int code, String body) { seen.add(code + body); }
            public void onError(int code, String message) { seen.add("error"); }
        });
        server.stop(0);
    }

    @Test
    public void userAgentIsBuiltFromTheConfigThenCached() throws Exception {
        ExposeUtil.userAgent = null;
        send();
        // With no config the header goes out empty and nothing is cached.
        assertNull(ExposeUtil.userAgent);
        SdkConfig config = new SdkConfig();
        config.packageName = "com.example";
        config.versionName = "1.2";
        SdkManager.instance.config = config;
        send();
        // The third request still carries "1.2", showing the agent built for the second request is
        // reused.
        config.versionName = "2.0";
        send();
        // Clears the shared singleton so later tests see no config.
        SdkManager.instance.config = null;
        String agent = "com.example;1.2;Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL;
        assertEquals(List.of("", "200", agent, "200", agent, "200"), seen);
    }
}
