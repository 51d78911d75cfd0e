/*
 * Immutable key that identifies an API client by its Api, options and session id. Equality covers
 * all three fields, and the hash is computed once at construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;

public final class ApiKey<O extends Api.ApiOptions> {
    public final Api api;
    @Nullable
    public final Api.ApiOptions options;
    /**
     * Computed from the same three fields that equals compares, so equal keys always share a hash
     * code; the fields are final, so it cannot go stale.
     */
    public final int hash;
    @Nullable
    public final String sessionId;

    public ApiKey(Api api, @Nullable Api.ApiOptions options, @Nullable String sessionId) {
        this.api = api;
        this.options = options;
        this.sessionId = sessionId;
        this.hash = ObjectUtils.hash(api, options, sessionId);
    }

    @NonNull
    public static <O extends Api.ApiOptions> ApiKey<O> of(@NonNull Api<O> api, @Nullable O options,
                                                           @Nullable String sessionId) {
        return new ApiKey<>(api, options, sessionId);
    }

    @NonNull
    public final String getApiName() {
        return this.api.b();
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        // The instance check ignores the type parameter, so keys that differ only in O are
        // compared by their fields alone.
        if (!(other instanceof ApiKey)) {
            return false;
        }

        ApiKey<?> apiKey = (ApiKey<?>) other;
        return ObjectUtils.equal(this.api, apiKey.api)
                && ObjectUtils.equal(this.options, apiKey.options)
                && ObjectUtils.equal(this.sessionId, apiKey.sessionId);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
