package unnamed;

import static org.junit.Assert.*;

import android.os.Build;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestSenderTest {
    HttpServer server;
    final List<String> agents = new ArrayList<>();
    final List<String> answers = new ArrayList<>();
    final RequestCallback callback = new RequestCallback() {
        public void onSuccess(int code, String body) { answers.add(code + body); }
        public void onError(int code, String message) { answers.add("error " + code); }
    };

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            agents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        ExposeUtil.userAgent = null;
    }

    @After
    public void stop() {
        server.stop(0);
        SdkManager.instance.config = null;
    }

    void send() {
        new AdRequestSender(new RequestClient()).send("http://127.0.0.1:" + server.getAddress().getPort() + "/e", callback);
    }

    @Test
    public void sendsBuiltUserAgentThenTheCachedOne() {
        SdkConfig config = new SdkConfig();
        config.packageName = "com.example";
        config.versionName = "1.2";
        SdkManager.instance.config = config;
        send();
        config.versionName = "2.0";
        send();
        String agent = "com.example;1.2;Android;" + Build.VERSION.RELEASE + ";" + Build.MODEL;
        assertEquals(List.of(agent, agent), agents);
        assertEquals(List.of("200ok", "200ok"), answers);
    }

    @Test
    public void withoutConfigSendsAnEmptyUserAgentAndCachesNothing() {
        send();
        assertEquals("", agents.get(0));
        assertNull(ExposeUtil.userAgent);
    }
}
