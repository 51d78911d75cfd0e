/*
 * Decodes an OptionsParcelable from an object header followed by id-tagged, sized fields: 1 a
 * nested OptionsConfig, 2 and 3 booleans stored as ints, 4 and 6 int arrays, 5 an int count.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an OptionsParcelable under the field ids it is written with.
 */
public final class OptionsParcelableCreator implements Parcelable.Creator<OptionsParcelable> {
    @Override
    public OptionsParcelable createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readObjectHeader(parcel);
        OptionsConfig config = null;
        boolean enabledA = false;
        boolean enabledB = false;
        int[] intsA = null;
        int count = 0;
        int[] intsB = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            // The end is computed before the value, so jumping to it after the switch skips
            // unknown ids and anything a reader leaves unread, such as field 1, whose config reads
            // no bytes.
            int fieldEnd = ParcelHelper.readFieldEnd(parcel);
            switch (id) {
                case 1:
                    config = OptionsConfig.CREATOR.createFromParcel(parcel);
                    break;
                case 2:
                    // Any nonzero int is true; for example 2 reads as true.
                    enabledA = parcel.readInt() != 0;
                    break;
                case 3:
                    enabledB = parcel.readInt() != 0;
                    break;
                case 4:
                    intsA = parcel.createIntArray();
                    break;
                case 5:
                    count = parcel.readInt();
                    break;
                case 6:
                    intsB = parcel.createIntArray();
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        // Puts the parcel exactly at the object's end, even if the last field ran past it.
        parcel.setDataPosition(end);
        return new OptionsParcelable(config, enabledA, enabledB, intsA, count, intsB);
    }

    @Override
    public OptionsParcelable[] newArray(int size) {
        return new OptionsParcelable[size];
    }
}
