/*
 * Mutable record of one metrics event: time, name, label, entry source, entry method, action type
 * and duration, exposed through public fields and plain getters.
 */
package unnamed;

import com.bytedance.android.metrics.ActionType;
import com.bytedance.android.metrics.EnterFromMerge;
import com.bytedance.android.metrics.EnterMethod;

public class MetricsEvent {
    public long timestamp;
    public String name;
    public String label;
    public ActionType actionType;
    public EnterFromMerge enterFrom;
    public EnterMethod enterMethod;
    public long duration;

    /**
     * The parameter order differs from the field order: enterFrom and enterMethod come before
     * actionType, so positional callers must follow this signature.
     */
    public MetricsEvent(long timestamp, String name, String label, EnterFromMerge enterFrom, EnterMethod enterMethod, ActionType actionType, long duration) {
        this.timestamp = timestamp;
        this.name = name;
        this.label = label;
        this.enterFrom = enterFrom;
        this.enterMethod = enterMethod;
        this.actionType = actionType;
        this.duration = duration;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public EnterFromMerge getEnterFrom() {
        return enterFrom;
    }

    public EnterMethod getEnterMethod() {
        return enterMethod;
    }

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
