/*
 * Wraps one int status code as a Parcelable; CREATOR reads back exactly the single int that
 * writeToParcel writes, so the two must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Outcome of a connection attempt; two are equal when their status codes are.
 */
public final class ConnectionStatus extends AbstractParcelable {
    public static final Parcelable.Creator<ConnectionStatus> CREATOR = new Parcelable.Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel parcel) {
            return new ConnectionStatus(parcel.readInt());
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
        }
    };
    public final int statusCode;

    public ConnectionStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Only the codes are compared; a null argument fails the instanceof test and gives false.
        return other instanceof ConnectionStatus && ((ConnectionStatus) other).statusCode == statusCode;
    }

    @Override
    public int hashCode() {
        // Returning the code itself keeps hashCode consistent with equals.
        return statusCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(statusCode);
    }
}
