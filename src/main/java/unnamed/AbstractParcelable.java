package unnamed;

import android.os.Parcelable;

/**
 * Base of the parcelables written field by field through ParcelWriter.
 */
public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // These parcels carry no file descriptors, so no CONTENTS_FILE_DESCRIPTOR flag is set.
        return 0;
    }
}
