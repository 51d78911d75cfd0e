/*
 * Client-side binder proxy: getService writes the interface token, a callbacks binder and an
 * optional request into a Parcel, makes one synchronous transaction and rethrows any exception the
 * remote side reported.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public final class BrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public BrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void getService(BrokerCallbacks callback, @Nullable ServiceRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            if (request != null) {
                // Flag 1 comes before the request's fields and 0 stands for null, telling the
                // reader whether a request follows.
                data.writeInt(1);
                ParcelHelper.writeToParcel(request, data, 0);
            } else {
                data.writeInt(0);
            }

            this.remote.transact(46, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
