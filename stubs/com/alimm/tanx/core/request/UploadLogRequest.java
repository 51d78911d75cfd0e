// Stand-in for the Tanx SDK's log-upload request (the Tanx log server is not rebuilt): it answers
// at once, with success unless a caller has set an error message first.
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.log.UploadLogRequestBean;

public class UploadLogRequest {
    /** The answer to give every request: null for success, else the error message. */
    public static volatile String error;

    public interface Callback {
        void onSuccess(UploadLogRequestBean bean);

        void onError(int code, String message);
    }

    public void request(UploadLogRequestBean bean, Callback callback) {
        if (error == null) {
            callback.onSuccess(bean);
        } else {
            callback.onError(-1, error);
        }
    }
}
