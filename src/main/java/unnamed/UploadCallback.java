package unnamed;

import android.util.Log;

import com.alimm.tanx.core.log.UploadLogRequestBean;
import com.alimm.tanx.core.request.UploadLogRequest;

/**
 * Answers one file's upload: a sent file is deleted, a failed one stays for the next run.
 */
public final class UploadCallback implements UploadLogRequest.Callback {
    public final UploadLogRequestBean bean;

    /**
     * task is not kept; only the bean's file is needed later.
     */
    public UploadCallback(LogUploadTask task, UploadLogRequestBean bean) {
        this.bean = bean;
    }

    @Override
    public void onSuccess(UploadLogRequestBean result) {
        // Deleting after success stops the file from being sent again.
        bean.logFile.delete();
    }

    @Override
    public void onError(int code, String message) {
        // The file is left in place, so a later run retries it.
        Log.e("LogUpload", "upload " + bean.logFile + " failed: " + code + " " + message);
    }
}
