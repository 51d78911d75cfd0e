/*
 * Checks FieldSetSchema, which reads, creates, sizes, writes, merges and freezes a message's
 * unknown-field set. The sizes assume protobuf varint encoding.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class FieldSetSchemaTest {
    private final FieldSetSchema schema = new FieldSetSchema();

    @Test
    public void keepsSizesAndWritesAMessagesFields() throws IOException {
        ResponseMessage message = new ResponseMessage();
        // Until a mutable set is requested, the message holds the shared empty set;
        // getMutableFields then installs a new set and returns that same set on later calls.
        assertSame(UnknownFields.empty(), schema.getFields(message));
        Object fields = schema.getMutableFields(message);
        assertNotSame(UnknownFields.empty(), fields);
        assertSame(fields, schema.getMutableFields(message));
        schema.addLongField(fields, 1, 150);
        schema.addLongField(fields, 16, -1);
        // Tags of 1 and 2 bytes, values of 2 and 10 bytes.
        assertEquals(15, schema.getSerializedSize(fields));
        // Per item: four tags, type_id, message length, value.
        assertEquals((4 + 1 + 1 + 2) + (4 + 1 + 1 + 10), schema.getSerializedSizeAsMessageSet(fields));
        List<Long> written = new ArrayList<>();
        // The writer receives each field number and value in insertion order.
        schema.writeFieldsTo(fields, (number, value) -> written.addAll(Arrays.asList((long) number, value)));
        assertEquals(Arrays.asList(1L, 150L, 16L, -1L), written);
        schema.makeImmutable(message);
        // makeImmutable on the message freezes the set obtained earlier, so adding to it throws.
        assertThrows(UnsupportedOperationException.class, () -> schema.addLongField(fields, 2, 0));
    }

    @Test
    public void mergeKeepsTheSharedEmptySetAndMergesIntoOthers() {
        UnknownFields empty = UnknownFields.empty();
        UnknownFields first = UnknownFields.create();
        UnknownFields second = UnknownFields.create();
        first.storeField(8, 1L);
        second.storeField(16, 2L);
        // Merging anything into the shared empty set returns that empty set unchanged.
        assertSame(empty, schema.mergeFields(empty, UnknownFields.create()));
        assertSame(first, schema.mergeFields(first, empty));
        // With only the incoming set holding data, the result is an equal copy, so the caller's
        // set is never shared.
        Object merged = schema.mergeFields(empty, second);
        assertNotSame(second, merged);
        assertEquals(second, merged);
        // Otherwise fields merge into the first set in place, which now equals a set holding both.
        assertSame(first, schema.mergeFields(first, second));
        UnknownFields both = UnknownFields.create();
        both.storeField(8, 1L);
        both.storeField(16, 2L);
        assertEquals(both, first);
    }
}
