package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback types of a service connection.
 */
public final class ConnectionHelper {
    /**
     * Holds only nested types, so no instance is ever made.
     */
    private ConnectionHelper() {
    }

    /** Told when the connection fails. */
    public interface FailureListener {
        void onConnectionFailed(@NonNull ConnectionStatus result);
    }
}
