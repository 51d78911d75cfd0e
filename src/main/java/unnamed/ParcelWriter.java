package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Writes an object as numbered fields: each field is its id, its size in bytes and its value, and
 * the object itself is a field with the id OBJECT_HEADER around them, so a reader can skip what it
 * does not know. ParcelHelper reads the headers back.
 */
public final class ParcelWriter {
    /**
     * Negative, so it cannot clash with field ids, which the readers number from 1.
     */
    public static final int OBJECT_HEADER = -1;

    private ParcelWriter() {
    }

    /** Returns the start to hand to finishObjectHeader once the fields are written. */
    public static int beginObjectHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = beginField(parcel, id);
        parcel.writeInt(value);
        finishField(parcel, start);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        // Booleans are written as the int 1 or 0.
        writeInt(parcel, id, value ? 1 : 0);
    }

    public static void writeBinder(Parcel parcel, int id, @Nullable IBinder value, boolean writeNull) {
        // A null binder writes no field, so the reader keeps its default.
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeStrongBinder(value);
            finishField(parcel, start);
        }
    }

    /** A null value is left out; every caller passes writeNull false. */
    public static void writeParcelable(Parcel parcel, int id, @Nullable Parcelable value, int flags, boolean writeNull) {
        // The value is written with no header of its own, so its creator must read it in place.
        if (value != null) {
            int start = beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            finishField(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, @Nullable List<T> value, boolean writeNull) {
        // A null list writes no field, so the reader's value stays null.
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeTypedList(value);
            finishField(parcel, start);
        }
    }

    public static void writeIntArray(Parcel parcel, int id, @Nullable int[] value, boolean writeNull) {
        if (value != null) {
            int start = beginField(parcel, id);
            parcel.writeIntArray(value);
            finishField(parcel, start);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        // Placeholder size; finishField overwrites it once the value's length is known.
        parcel.writeInt(0);
        // The start is just past the size int, so the size counts only the value's bytes.
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The placeholder size int sits 4 bytes before start.
        parcel.setDataPosition(start - 4);
        // Example: start 16 and end 28 give a size of 12.
        parcel.writeInt(end - start);
        // Restores the position so the next write follows the value.
        parcel.setDataPosition(end);
    }
}
