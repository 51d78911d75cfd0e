// Stand-in for the Tanx SDK's log-upload request body: the log file to send.
package com.alimm.tanx.core.log;

import java.io.File;

public class UploadLogRequestBean {
    public File logFile;
}
