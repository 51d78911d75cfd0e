/*
 * Immutable parcelable bundling a required config, two flags, two optional int arrays and a count.
 * It is written as one header-framed object with fields numbered 1 to 6 in declaration order, and
 * CREATOR reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OptionsParcelable extends AbstractParcelable {
    @NonNull
    public final OptionsConfig config;
    public final boolean enabledA;
    public final boolean enabledB;
    @Nullable
    public final int[] intsA;
    public final int count;
    @Nullable
    public final int[] intsB;

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.config, flags, false);
        // Fields 2 to 6 are written through the getters rather than read from the fields directly,
        // because the class and getters are not final and a subclass overriding a getter changes
        // what is parceled.
        ParcelWriter.writeBoolean(parcel, 2, isEnabledA());
        ParcelWriter.writeBoolean(parcel, 3, isEnabledB());
        ParcelWriter.writeIntArray(parcel, 4, getIntsA(), false);
        ParcelWriter.writeInt(parcel, 5, getCount());
        ParcelWriter.writeIntArray(parcel, 6, getIntsB(), false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }

    /**
     * The arrays are stored as given, not copied, so later changes made by the caller show through
     * in this object and in what it writes.
     */
    public OptionsParcelable(@NonNull OptionsConfig config, boolean enabledA, boolean enabledB, @Nullable int[] intsA, int count, @Nullable int[] intsB) {
        this.config = config;
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.intsA = intsA;
        this.count = count;
        this.intsB = intsB;
    }

    @NonNull
    public final OptionsConfig getConfig() {
        return config;
    }

    public boolean isEnabledA() {
        return enabledA;
    }

    public boolean isEnabledB() {
        return enabledB;
    }

    @Nullable
    public int[] getIntsA() {
        return intsA;
    }

    public int getCount() {
        return count;
    }

    @Nullable
    public int[] getIntsB() {
        return intsB;
    }

    @NonNull
    public static final Parcelable.Creator<OptionsParcelable> CREATOR = new OptionsParcelableCreator();
}
