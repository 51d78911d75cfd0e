/*
 * Listener told when a connection is established or suspended.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface ConnectionCallbacks {
    void onConnected(@Nullable Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
