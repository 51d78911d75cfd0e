package unnamed;

import androidx.annotation.NonNull;

/**
 * Told when a connection to a service fails.
 */
public interface ConnectionFailedListener {
    /**
     * The status passed is annotated non-null, so implementations need no null check.
     */
    void onConnectionFailed(@NonNull ConnectionStatus result);
}
