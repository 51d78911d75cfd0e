/*
 * Captures one ad-monitor event (slot, key, value, type and callback) together with its manager,
 * so the event can be queued as a Runnable and handed to the manager's listener later.
 */
package unnamed;

import com.pririrex.exposer.achieve.AdMonitorType;

public final class AdMonitorTask implements Runnable {
    public final int slot;
    public final String eventKey;
    public final String eventValue;
    public final AdMonitorType monitorType;
    public final AdMonitorCallback callback;
    public final AdMonitorManager manager;
    public AdMonitorTask(AdMonitorManager manager, int slot, String eventKey, String eventValue, AdMonitorType monitorType, AdMonitorCallback callback) {
        this.manager = manager;
        this.slot = slot;
        this.eventKey = eventKey;
        this.eventValue = eventValue;
        this.monitorType = monitorType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The listener is read when run executes, not when the task is built; if none is set at
        // that moment, the event is dropped without notice.
        if (this.manager.listener != null) {
            this.manager.listener.onMonitor(this.slot, this.eventKey, this.eventValue, this.monitorType, this.callback);
        }

    }
}
