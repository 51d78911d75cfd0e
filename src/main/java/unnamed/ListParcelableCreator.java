/*
 * Decodes a ListParcelable from an object header followed by id-tagged, sized fields, reading
 * field 1 as an int id and field 2 as a typed list of ListItem.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reads a ListParcelable under the field ids it is written with.
 */
public final class ListParcelableCreator implements Parcelable.Creator<ListParcelable> {
    @Override
    public ListParcelable createFromParcel(Parcel parcel) {
        int end = ParcelHelper.readObjectHeader(parcel);
        // Fields absent from the parcel leave id at 0 and items null.
        int id = 0;
        List<ListItem> items = null;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            // The end is taken before the value is read, so setDataPosition below skips unknown
            // ids and any unread bytes.
            int fieldEnd = ParcelHelper.readFieldEnd(parcel);
            switch (field) {
                case 1:
                    id = parcel.readInt();
                    break;
                case 2:
                    items = parcel.createTypedArrayList(ListItem.CREATOR);
                    break;
                default:
                    break;
            }
            parcel.setDataPosition(fieldEnd);
        }
        parcel.setDataPosition(end);
        return new ListParcelable(id, items);
    }

    @Override
    public ListParcelable[] newArray(int size) {
        return new ListParcelable[size];
    }
}
