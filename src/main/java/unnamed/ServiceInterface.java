package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.Nullable;

/**
 * Service that a broker hands out as a binder.
 */
public interface ServiceInterface extends IInterface {
    String DESCRIPTOR = "unnamed.ServiceInterface";

    final class Stub {
        private Stub() {
        }

        /** The binder's local service when it has one, else a proxy over the binder. */
        public static ServiceInterface asInterface(IBinder binder) {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ServiceInterface ? (ServiceInterface) local : new Proxy(binder);
        }
    }

    /** Proxies over one binder are equal, so one remote service compares equal to itself. */
    final class Proxy implements ServiceInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            return other instanceof Proxy && ((Proxy) other).remote == remote;
        }

        @Override
        public int hashCode() {
            return remote.hashCode();
        }
    }
}
