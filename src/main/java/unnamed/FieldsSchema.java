package unnamed;

import java.io.IOException;

/**
 * Reads, changes and writes the unknown fields of a message; fields and messages are passed as
 * Object.
 */
public abstract class FieldsSchema {
    public abstract int getSerializedSizeAsMessageSet(Object fields);

    public abstract Object getFields(Object message);

    public abstract void setFields(Object message, Object fields);

    public abstract Object getMutableFields(Object message);

    public abstract void makeImmutable(Object message);

    public abstract int getSerializedSize(Object fields);

    public abstract void writeFieldsTo(Object fields, FieldWriter writer) throws IOException;

    /**
     * Returns the merged result; callers keep the returned object.
     */
    public abstract Object mergeFields(Object fields, Object other);

    /**
     * Adds to the given fields object rather than returning a new one.
     */
    public abstract void addLongField(Object fields, int fieldNumber, long value);
}
