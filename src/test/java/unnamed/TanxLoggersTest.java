/*
 * Checks through Robolectric's ShadowLog that three loggers write nothing while disabled and, once
 * enabled, log a tag with a message built by joining their parts.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TanxLoggersTest {
    @Test
    public void loggersWriteOnlyWhenEnabledAndJoinTheirParts() {
        ExposureReporter reporter = new ExposureReporter();
        // The expected output holds the success point twice from a single report on a reporter
        // that has a next reporter set.
        reporter.next = new ExposureReporter();
        ShadowLog.clear();
        reporter.reportKeyMonitor("off");
        OnlyIdLogger.logObject(null);
        ErrorLogger.logError("t", "off");
        ExposerLogger.enabled = true;
        OnlyIdLogger.setEnabled(true);
        ErrorLogger.debug = true;
        // Null parts are dropped when joining: "show", null, "u" gives ...showu, a null object
        // prints <null>, and the error parts give a|5.
        reporter.reportSuccessPoint("show", null, "u");
        OnlyIdLogger.logWithTag("x", null);
        ErrorLogger.logError("t", "a", null, 5);
        // Resets the static flags so that later tests start with logging disabled.
        ExposerLogger.enabled = OnlyIdLogger.enabled = ErrorLogger.debug = false;
        StringBuilder logs = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) logs.append(item.tag).append(": ").append(item.msg).append('\n');
        String point = "TanxExposerSDK: [TanxExposer] EXPOSER_SUCCESS_POINTshowu\n";
        assertEquals(point + point + "TanxSDK-OnlyId - x: <null>\nt: a|5\n", logs.toString());
    }
}
