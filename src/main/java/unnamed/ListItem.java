package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a ListParcelable; it carries no fields of its own.
 */
public final class ListItem extends AbstractParcelable {
    public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel parcel) {
            // Reads nothing, matching the empty writeToParcel.
            return new ListItem();
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };

    /**
     * Writes nothing; the field's size header then records 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
