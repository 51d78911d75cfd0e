/*
 * An empty Parcelable nested in PairParcelable: nothing is written or read, so reading it never
 * moves the parcel position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payload of a PairParcelable; it carries no fields of its own.
 */
public final class Payload extends AbstractParcelable {
    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel parcel) {
            // Each read gives a new, distinct instance.
            return new Payload();
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
