/*
 * Reporters form a singly linked chain through next. Each call logs locally, then recurses into
 * next with the same arguments, and stops at a null next, so the next links must not form a cycle.
 */
package unnamed;

/**
 * Logs exposure points and forwards them to the next reporter in the chain.
 */
public final class ExposureReporter {
    public ExposureReporter next;
    public final void reportSuccessPoint(String operation, String status, String url) {
        ExposerLogger.debugParts("TanxExposer", "EXPOSER_SUCCESS_POINT", operation, status, url);
        if (this.next != null) {
            this.next.reportSuccessPoint(operation, status, url);
        }

    }
    public final void reportKeyMonitor(String operation) {
        ExposerLogger.debugParts("KeyMonitor", "TanxExposer", "EXPOSER_SUCCESS_POINT", operation);
        if (this.next != null) {
            this.next.reportKeyMonitor(operation);
        }

    }
}
