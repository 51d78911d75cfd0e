package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads the headers that ParcelWriter writes, and writes a ServiceRequest.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int readObjectHeader(Parcel parcel) {
        int id = parcel.readInt();
        if (id != ParcelWriter.OBJECT_HEADER) {
            // A parcel that does not start with OBJECT_HEADER is rejected rather than misread.
            throw new BadParcelableException("Expected object header, got field " + id);
        }
        return readFieldEnd(parcel);
    }

    /** Reads the size that follows a field id and returns the position where the field ends. */
    public static int readFieldEnd(Parcel parcel) {
        int size = parcel.readInt();
        // The size counts from just after itself; e.g. position 120 after reading size 8 gives an
        // end of 128.
        return parcel.dataPosition() + size;
    }

    /** A ServiceRequest carries no fields: it is written as an empty object. */
    public static void writeToParcel(ServiceRequest request, Parcel parcel, int flags) {
        // Beginning and finishing with nothing between gives an object of size 0.
        ParcelWriter.finishObjectHeader(parcel, ParcelWriter.beginObjectHeader(parcel));
    }
}
