/*
 * Parcelable reply to a service-broker request, holding a version, an optional service binder, a
 * connection status and two flags. writeToParcel writes the fields under ids 1 to 5 between
 * beginObjectHeader and finishObjectHeader, passing the start position returned by the first call
 * to the second. equals compares only the connection status and the wrapped service, so responses
 * that differ just in version or flags count as equal.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class BrokerResponse extends AbstractParcelable {
    public static final Parcelable.Creator<BrokerResponse> CREATOR = new BrokerResponseCreator();
    public final int version;
    public final ConnectionStatus connectionResult;
    public final boolean allowed;
    public final boolean finished;
    @Nullable
    public final IBinder binder;

    public BrokerResponse(int version, @Nullable IBinder binder, ConnectionStatus connectionResult, boolean allowed, boolean finished) {
        this.version = version;
        this.binder = binder;
        this.connectionResult = connectionResult;
        this.allowed = allowed;
        this.finished = finished;
    }

    @Nullable
    public final ServiceInterface getService() {
        // Wraps the binder in a new ServiceInterface on each call and returns null when no binder
        // is present.
        return this.binder == null ? null : ServiceInterface.Stub.asInterface(this.binder);
    }


    public final ConnectionStatus getConnectionResult() {
        return this.connectionResult;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        if (!(other instanceof BrokerResponse)) {
            return false;
        }

        BrokerResponse response = (BrokerResponse) other;
        // Services are compared through getService, so two responses with null binders match on
        // connection status alone.
        return this.connectionResult.equals(response.connectionResult)
                && ObjectUtils.equal(this.getService(), response.getService());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.version);
        ParcelWriter.writeBinder(dest, 2, this.binder, false);
        ParcelWriter.writeParcelable(dest, 3, this.connectionResult, flags, false);
        ParcelWriter.writeBoolean(dest, 4, this.allowed);
        ParcelWriter.writeBoolean(dest, 5, this.finished);
        ParcelWriter.finishObjectHeader(dest, start);
    }
}
