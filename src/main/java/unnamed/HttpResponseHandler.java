/*
 * Routes the phases of an HTTP request (start, success, failure, finish) to overridable callbacks.
 * With sync set, each handle call invokes its callback at once on the calling thread; otherwise it
 * posts a message to the handler's Looper and handleMessage invokes the callback on that thread.
 * Message codes are 0 success, 1 failure, 2 start and 3 finish, with success and failure payloads
 * packed in Object arrays.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.pass.http.HttpErrorException;

import java.util.HashMap;

public class HttpResponseHandler extends Handler {

    public String charset;

    public boolean sync;

    public HttpResponseHandler(Looper looper, boolean sync) {
        super(looper);
        this.sync = sync;
        this.charset = "UTF-8";
    }

    // The callbacks below are meant to be overridden by subclasses.
    public void onStart() {
        // The base callbacks throw a NullPointerException, so a subclass must override every
        // callback that can be reached.
        throw null;
    }

    public void onSuccess(int statusCode, String content, HashMap<String, String> responseHeaders) {
        throw null;
    }

    public void onFailure(Throwable error, String content) {
        throw null;
    }

    public void onFinish() {
        throw null;
    }

    public void handleFailure(Throwable e, String responseBody) {
        if (sync) {
            onFailure(e, responseBody);
        } else {
            sendMessage(obtainMessage(1, new Object[] { e, responseBody }));
        }
    }

    public void handleStart() {
        if (sync) {
            onStart();
        } else {
            sendMessage(obtainMessage(2));
        }
    }

    public void handleSuccess(int statusCode, HashMap<String, String> responseHeaders, byte[] responseBody) {
        if (sync) {
            onSuccess(statusCode, responseBody == null ? null : new String(responseBody), responseHeaders);
        } else {
            sendMessage(obtainMessage(0, new Object[] { statusCode, responseHeaders, responseBody }));
        }
    }

    public void handleFinish() {
        if (sync) {
            onFinish();
        } else {
            sendMessage(obtainMessage(3));
        }
    }

    /**
     * Only status 200 counts as success; any other status, such as 404, becomes a failure carrying
     * an HttpErrorException built from the status and the body decoded as text, or null when there
     * is no body.
     */
    public void handleResponse(int statusCode, HashMap<String, String> responseHeaders, byte[] responseBody) {
        if (statusCode == 200) {
            handleSuccess(statusCode, responseHeaders, responseBody);
        } else {
            String resp = responseBody == null ? null : new String(responseBody);
            handleFailure(new HttpErrorException(statusCode, resp), resp);
        }
    }

    public void dispatchFailure(Throwable e, String responseBody) {
        onFailure(e, responseBody);

    }

    public void dispatchSuccess(int statusCode, HashMap<String, String> responseHeaders, byte[] responseBody) {
        onSuccess(statusCode, responseBody == null ? null : new String(responseBody), responseHeaders);
    }

    @Override
    public void handleMessage(Message msg) {
        Object[] response;

        switch (msg.what) {
        case 0:
            // Array order must match what handleSuccess and handleFailure pack: status, headers,
            // body for success; throwable, body for failure.
            response = (Object[]) msg.obj;
            dispatchSuccess((Integer) response[0], (HashMap<String, String>) response[1], (byte[]) response[2]);
            break;
        case 1:
            response = (Object[]) msg.obj;
            dispatchFailure((Throwable) response[0], (String) response[1]);
            break;
        case 2:
            onStart();
            break;
        case 3:
            onFinish();
            break;
        }
    }
}
