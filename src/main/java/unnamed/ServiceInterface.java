package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Service that a broker hands out as a binder.
 */
public interface ServiceInterface extends IInterface {
    /**
     * This must match the descriptor the service's binder registers, or queryLocalInterface finds
     * nothing and a proxy is always used.
     */
    String DESCRIPTOR = "unnamed.ServiceInterface";

    final class Stub {
        /**
         * Only holds the static helper and is never instantiated.
         */
        private Stub() {
        }

        /** The binder's local service when it has one, else a proxy over the binder. */
        public static ServiceInterface asInterface(IBinder binder) {
            // A binder in this process returns its own object, so calls on it skip the proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServiceInterface ? (ServiceInterface) local : new Proxy(binder);
        }
    }

    /** Service over a binder that has no local one. */
    final class Proxy implements ServiceInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
