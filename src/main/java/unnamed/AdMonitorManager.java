package unnamed;

import com.pririrex.exposer.achieve.AdMonitorType;

/**
 * Holds the listener that AdMonitorTask hands each monitor event to.
 */
public class AdMonitorManager {
    /**
     * Volatile, so a listener set on one thread is seen by the thread that fires the events.
     */
    public volatile Listener listener;

    public interface Listener {
        void onMonitor(int slot, String eventKey, String eventValue, AdMonitorType monitorType, AdMonitorCallback callback);
    }
}
