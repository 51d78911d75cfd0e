package unnamed;

import android.os.IInterface;

/**
 * Callback binder that a ServiceBroker answers on.
 */
public interface BrokerCallbacks extends IInterface {
}
