/*
 * Checks that running an AdMonitorTask passes its constructor values, in constructor order, to
 * whatever listener the manager holds at the moment of the run.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.pririrex.exposer.achieve.AdMonitorType;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AdMonitorTaskTest {

    @Test
    public void handsTheEventToTheListenerSetWhenItRuns() {
        AdMonitorManager manager = new AdMonitorManager();
        AdMonitorCallback callback = new AdMonitorCallback() {
            @Override
            public void onSuccess(int code, String url) {
            }

            @Override
            public void onFail(int code, String message) {
            }
        };
        AdMonitorTask task = new AdMonitorTask(manager, 2, "pid", "p1", AdMonitorType.CLICK, callback);
        // This run happens before any listener is assigned, so it only has to finish without
        // throwing.
        task.run();
        List<Object> received = new ArrayList<>();
        manager.listener = (slot, key, value, type, cb) -> received.addAll(List.of(slot, key, value, type, cb));
        task.run();
        assertEquals(List.of(2, "pid", "p1", AdMonitorType.CLICK, callback), received);
    }
}
