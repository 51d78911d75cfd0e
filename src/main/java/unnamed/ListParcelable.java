/*
 * Parcelable holding an int id and an optional list of items, written as one header-framed object
 * with id as field 1 and the list as field 2; CREATOR rebuilds it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ListParcelable extends AbstractParcelable {

    public final int id;

    @Nullable
    public List items;

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The value returned by beginObjectHeader must be handed to finishObjectHeader after the
        // last field is written.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.id);
        ParcelWriter.writeTypedList(parcel, 2, items, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }

    public ListParcelable(int id, @Nullable List items) {
        this.id = id;
        this.items = items;
    }

    public final int getId() {
        return id;
    }

    @androidx.annotation.Nullable
    public final List getItems() {
        return items;
    }

    public final void addItem(@NonNull ListItem item) {
        // Creates the list lazily, so an instance built with a null list gets a fresh ArrayList on
        // its first add.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
    }

    @NonNull
    public static final Parcelable.Creator<ListParcelable> CREATOR = new ListParcelableCreator();

}
