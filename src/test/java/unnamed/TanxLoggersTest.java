package unnamed;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TanxLoggersTest {
    static String logs() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) text.append(item.tag).append(": ").append(item.msg).append('\n');
        return text.toString();
    }

    @Before
    public void clear() {
        ShadowLog.clear();
    }

    @After
    public void off() {
        ExposerLogger.enabled = false;
        OnlyIdLogger.enabled = false;
        LogUtils2.debug = false;
    }

    @Test
    public void reporterChainLogsEachLinkAndDropsEmptyParts() {
        ExposureReporter first = new ExposureReporter();
        first.reportKeyMonitor("off");
        assertEquals("", logs());
        ExposerLogger.enabled = true;
        first.next = new ExposureReporter();
        first.reportSuccessPoint("show", null, "u");
        String line = "TanxExposerSDK: [TanxExposer] EXPOSER_SUCCESS_POINTshowu\n";
        assertEquals(line + line, logs());
    }

    @Test
    public void idAndErrorLoggersFormatTheirMessages() {
        OnlyIdLogger.logWithTag("x", null);
        LogUtils2.logError("t", "a");
        assertEquals("", logs());
        OnlyIdLogger.setEnabled(true);
        LogUtils2.debug = true;
        OnlyIdLogger.logWithTag("x", null);
        OnlyIdLogger.logObject(null);
        LogUtils2.logError("t", "a", null, 5);
        assertEquals("TanxSDK-OnlyId - x: <null>\nTanxSDK-OnlyId: <null>\nt: a|5\n", logs());
    }
}
