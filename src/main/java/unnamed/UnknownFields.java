package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields a message keeps without knowing them, in the order they came. Each is a tag (field
 * number << 3 | wire type) and a value; only varints (wire type 0, a Long) are stored.
 */
public final class UnknownFields {
    /**
     * Created immutable, so storing into or merging into the shared empty set throws.
     */
    private static final UnknownFields EMPTY = new UnknownFields(false);

    private final List<Integer> tags = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    /**
     * Cleared by makeImmutable, and nothing sets it back.
     */
    private boolean isMutable;

    private UnknownFields(boolean isMutable) {
        this.isMutable = isMutable;
    }

    /**
     * The shared immutable set with no fields.
     */
    public static UnknownFields empty() {
        return EMPTY;
    }

    public static UnknownFields create() {
        return new UnknownFields(true);
    }

    /**
     * A new mutable set with first's fields followed by second's.
     */
    public static UnknownFields merged(UnknownFields first, UnknownFields second) {
        // create() gives a mutable set, so this works even when both inputs are immutable.
        UnknownFields result = create();
        result.mergeFrom(first);
        result.mergeFrom(second);
        return result;
    }

    /**
     * Appends after this set's fields; a duplicate tag is kept alongside, not replaced.
     */
    public void mergeFrom(UnknownFields other) {
        ensureMutable();
        tags.addAll(other.tags);
        values.addAll(other.values);
    }

    /**
     * Only Long values can later be sized or written; any other type throws ClassCastException
     * there.
     */
    public void storeField(int tag, Object value) {
        ensureMutable();
        tags.add(tag);
        values.add(value);
    }

    public void makeImmutable() {
        isMutable = false;
    }

    public int serializedSize() {
        int size = 0;
        for (int i = 0; i < tags.size(); i++) {
            // The tag is read as unsigned, so a negative int takes 5 bytes, not 10. Example: tag 8
            // with value 300 takes 1 + 2 = 3 bytes.
            size += varintSize(tags.get(i) & 0xFFFFFFFFL) + varintSize((Long) values.get(i));
        }
        return size;
    }

    /**
     * Size with each field as a message-set item: a group (field 1) holding the field number as
     * type_id (field 2) and the value's varint bytes as message (field 3).
     */
    public int messageSetSerializedSize() {
        int size = 0;
        // Example: field 5 with value 300 gives length 2, so 4 + 1 + 1 + 2 = 8 bytes.
        for (int i = 0; i < tags.size(); i++) {
            int length = varintSize((Long) values.get(i));
            // Four one-byte tags: group start, type_id, message and group end.
            size += 4 + varintSize(tags.get(i) >>> 3) + varintSize(length) + length;
        }
        return size;
    }

    public void writeTo(FieldWriter writer) throws IOException {
        for (int i = 0; i < tags.size(); i++) {
            // Only the field number goes out; the stored wire type is dropped and every value is
            // written as int64.
            writer.writeInt64(tags.get(i) >>> 3, (Long) values.get(i));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UnknownFields)) {
            return false;
        }
        UnknownFields other = (UnknownFields) o;
        // Order counts, so the same fields in a different order are unequal.
        return tags.equals(other.tags) && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        // Built from the same two lists as equals, so equal sets hash alike.
        return 31 * tags.hashCode() + values.hashCode();
    }

    private void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    // Bytes of a base-128 varint: 7 bits each, so a negative long takes 10.
    private static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
