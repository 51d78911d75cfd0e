/*
 * Adapts a ConnectionFailedListener to ConnectionHelper.FailureListener by passing each failure
 * result unchanged to the wrapped delegate.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ForwardingCallback implements ConnectionHelper.FailureListener {
    public final ConnectionFailedListener delegate;

    public ForwardingCallback(ConnectionFailedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionStatus result) {
        this.delegate.onConnectionFailed(result);
    }
}
