/*
 * Decodes a PairParcelable from an object header and id-tagged fields: 1 an int code, 2 a nested
 * Payload; any other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a PairParcelable under the field ids it is written with.
 */
public final class PairParcelableCreator implements Parcelable.Creator<PairParcelable> {
    @Override
    public PairParcelable createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readObjectHeader(parcel);
        int code = 0;
        // Fields absent from the parcel leave code at 0 and payload null.
        Payload payload = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldEnd = ParcelHelper.readFieldEnd(parcel);
            switch (id) {
                case 1:
                    code = parcel.readInt();
                    break;
                case 2:
                    payload = Payload.CREATOR.createFromParcel(parcel);
                    break;
                default:
                    break;
            }
            // Moves past the field by its recorded size, since Payload reads no bytes itself.
            parcel.setDataPosition(fieldEnd);
        }
        parcel.setDataPosition(end);
        return new PairParcelable(code, payload);
    }

    @Override
    public PairParcelable[] newArray(int size) {
        return new PairParcelable[size];
    }
}
