/*
 * Lets generic schema code read, write, size, merge and freeze the unknownFields set carried by
 * each LiteMessage, with objects passed untyped and cast here. The shared empty set is never
 * written to: getMutableFields and mergeFields put a new set in its place before any write.
 */
package unnamed;

import java.io.IOException;

public final class FieldSetSchema extends FieldsSchema {

    @Override
    public final int getSerializedSizeAsMessageSet(Object fields) {
        return ((UnknownFields) fields).messageSetSerializedSize();
    }

    @Override
    public final Object getFields(Object message) {
        return ((LiteMessage) message).unknownFields;
    }

    @Override
    public final void setFields(Object message, Object fields) {
        ((LiteMessage) message).unknownFields = (UnknownFields) fields;
    }

    @Override
    public final Object getMutableFields(Object obj) {
        LiteMessage message = (LiteMessage) obj;
        UnknownFields fields = message.unknownFields;
        // Compared by identity to the shared empty set; a fresh set is stored on the message so
        // later writes stay private to it.
        if (fields == UnknownFields.empty()) {
            fields = UnknownFields.create();
            message.unknownFields = fields;
        }
        return fields;
    }

    @Override
    public final void makeImmutable(Object message) {
        ((UnknownFields) getFields(message)).makeImmutable();
    }

    @Override
    public final int getSerializedSize(Object fields) {
        return ((UnknownFields) fields).serializedSize();
    }

    @Override
    public final void writeFieldsTo(Object fields, FieldWriter writer) throws IOException {
        ((UnknownFields) fields).writeTo(writer);
    }

    @Override
    public final Object mergeFields(Object fields, Object other) {
        // If other is empty, fields comes back unchanged; callers must keep the returned object,
        // since it differs from the argument when fields was empty.
        if (!UnknownFields.empty().equals(other)) {
            if (UnknownFields.empty().equals(fields)) {
                fields = UnknownFields.merged((UnknownFields) fields, (UnknownFields) other);
            } else {
                ((UnknownFields) fields).mergeFrom((UnknownFields) other);
            }
        }
        return fields;
    }

    @Override
    public final void addLongField(Object fields, int fieldNumber, long value) {
        ((UnknownFields) fields).storeField(fieldNumber << 3, value);
    }
}
