/*
 * Final parcelable pairing an int code with a payload, written as fields 1 and 2 inside one object
 * header and rebuilt by CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable extends AbstractParcelable {

    public final int code;
    public final Payload payload;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.code);
        // The incoming parcel flags are passed on, so the payload is written with the same flags
        // as its container.
        ParcelWriter.writeParcelable(parcel, 2, payload, flags, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }

    public PairParcelable(int code, Payload payload) {
        this.code = code;
        this.payload = payload;
    }

    public static final Parcelable.Creator<PairParcelable> CREATOR = new PairParcelableCreator();
}
