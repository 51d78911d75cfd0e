package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

/**
 * Remote broker that hands out services; the answer comes back through the callbacks.
 */
public interface ServiceBroker extends IInterface {
    /**
     * The request may be null, and the answer arrives through callback rather than a return value.
     */
    void getService(BrokerCallbacks callback, @Nullable ServiceRequest request) throws RemoteException;
}
