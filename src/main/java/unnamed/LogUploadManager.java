package unnamed;

import java.io.File;

/**
 * Names the log folder whose files {@link LogUploadTask} uploads.
 */
public class LogUploadManager {
    public final File logDir;

    /**
     * The folder is fixed at construction and cannot change afterwards.
     */
    public LogUploadManager(File logDir) {
        this.logDir = logDir;
    }
}
