/*
 * An empty Parcelable: writeToParcel writes nothing and CREATOR reads nothing, so it takes no
 * bytes in a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Configuration written inside an OptionsParcelable; it carries no fields of its own.
 */
public final class OptionsConfig extends AbstractParcelable {
    public static final Parcelable.Creator<OptionsConfig> CREATOR = new Parcelable.Creator<OptionsConfig>() {
        @Override
        public OptionsConfig createFromParcel(Parcel parcel) {
            // No bytes are consumed here; the enclosing creator jumps to the field's end anyway.
            return new OptionsConfig();
        }

        @Override
        public OptionsConfig[] newArray(int size) {
            return new OptionsConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
