/*
 * Immutable set of billing options with a shared DEFAULT instance. The constructor assigns false
 * or null to every field whatever arguments it receives, so each instance carries the same values
 * as DEFAULT.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BillingOptions implements com.google.android.gms.common.api.a.d {
    public final boolean enabled;
    public final boolean forced;
    @NonNull
    public static final BillingOptions DEFAULT = new BillingOptions(false, false, null, false, null, null, false, null, null, null);

    @Override
    public final int hashCode() {
        // Hashes fixed values only, so every instance yields the same code, consistent with
        // equals.
        return ObjectUtils.hash(Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (obj == this) {
            return true;
        }
        // Values of any other type, and null, are never equal.
        if (!(obj instanceof BillingOptions)) {
            return false;
        }
        // Each comparison is between two nulls, so any two BillingOptions instances are equal.
        return ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null) && ObjectUtils.equal(null, null);
    }

    @Nullable
    public final String signature;
    public final boolean testMode;
    @Nullable
    public final String token;

    public BillingOptions(boolean enabled, boolean forced, String accountId, boolean verbose, String token, String signature, boolean testMode, Long startTime, Long endTime, OptionsTag tag) {
        this.enabled = false;
        this.forced = false;
        this.accountId = null;
        this.verbose = false;
        this.testMode = false;
        this.token = null;
        this.signature = null;
        this.startTime = null;
        this.endTime = null;
    }

    @Nullable
    public final String accountId;
    public final boolean verbose;
    @Nullable
    public final Long startTime;
    @Nullable
    public final Long endTime;
}
