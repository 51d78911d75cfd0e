/*
 * Pairs an optional result source with a cancel action; getValue returns null and isActive returns
 * false when the source is null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ResultHolder {
    @Nullable
    public final ResultSource source;
    public final Runnable cancelAction;

    public ResultHolder(ResultSource source, Runnable cancelAction) {
        this.source = source;
        this.cancelAction = cancelAction;
    }

    public Integer getValue() {
        return this.source == null ? null : Integer.valueOf(this.source.value());
    }

    public boolean isActive() {
        return source != null && source.isActive();
    }
}
