/*
 * Uploads every file listed directly in the manager's log directory, sending one UploadLogRequest
 * per file with an UploadCallback bound to that file's request bean. Nothing is sent when the
 * directory is null, cannot be listed, or is empty.
 */
package unnamed;

import com.alimm.tanx.core.log.UploadLogRequestBean;
import com.alimm.tanx.core.request.UploadLogRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LogUploadTask implements Runnable {
    public final LogUploadManager manager;

    public LogUploadTask(LogUploadManager logUploadManager) {
        this.manager = logUploadManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        File logDir = this.manager.logDir;
        List<File> logFiles = null;
        if (logDir != null) {
            // listFiles returns null when the path is not a directory or cannot be read. That case
            // leaves the list empty, and the size check below returns.
            File[] files = logDir.listFiles();
            logFiles = new ArrayList<>();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    logFiles.add(file);
                }
            }
        }
        if (logFiles == null || logFiles.size() <= 0) {
            return;
        }
        for (int i = 0; i < logFiles.size(); i++) {
            // A fresh request and bean are made for each file, so each callback is tied only to
            // its own file.
            UploadLogRequest uploadLogRequest = new UploadLogRequest();
            UploadLogRequestBean uploadLogRequestBean = new UploadLogRequestBean();
            uploadLogRequestBean.logFile = logFiles.get(i);
            uploadLogRequest.request(uploadLogRequestBean, new UploadCallback(this, uploadLogRequestBean));
        }
    }
}
