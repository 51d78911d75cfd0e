/*
 * Makes one blocking HTTP GET per call and reports through the callback either a 2xx code with its
 * body or an error code. Each call opens and disconnects its own connection, so calls share no
 * state.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends a GET request with the request's headers on the caller's thread and hands the answer to
 * the callback.
 */
public class RequestClient {
    public void execute(AdRequestWrapper request, RequestCallback callback) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.params.url).openConnection();
            if (request.params.headers != null) {
                for (Map.Entry<String, String> header : request.params.headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // This call sends the request; any code outside 200 to 299 goes to onError with the
            // server's reason text.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                callback.onError(code, connection.getResponseMessage());
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            callback.onSuccess(code, body.toString("UTF-8"));
        } catch (Exception e) {
            // Any failure, such as a bad URL or a lost connection, maps to -1; String.valueOf
            // turns a null message into the text null.
            callback.onError(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
