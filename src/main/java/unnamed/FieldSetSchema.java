package unnamed;

import java.io.IOException;

public final class FieldSetSchema extends FieldsSchema {

    @Override
    public final int getSerializedSizeAsMessageSet(Object obj) {
        return ((UnknownFields) obj).messageSetSerializedSize();
    }

    @Override
    public final Object getFields(Object obj) {
        return ((LiteMessage) obj).unknownFields;
    }

    @Override
    public final void setFields(Object obj, Object fields) {
        ((LiteMessage) obj).unknownFields = (UnknownFields) fields;
    }

    @Override
    public final Object getMutableFields(Object obj) {
        LiteMessage message = (LiteMessage) obj;
        UnknownFields fields = message.unknownFields;
        UnknownFields result = fields;
        if (fields == UnknownFields.empty()) {
            result = UnknownFields.create();
            message.unknownFields = result;
        }
        return result;
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((UnknownFields) getFields(obj)).makeImmutable();
    }

    @Override
    public final int getSerializedSize(Object obj) {
        return ((UnknownFields) obj).serializedSize();
    }

    @Override
    public final void writeFieldsTo(Object obj, FieldWriter writer) throws IOException {
        ((UnknownFields) obj).writeTo(writer);
    }

    @Override
    public final Object mergeFields(Object obj, Object obj2) {
        if (!UnknownFields.empty().equals(obj2)) {
            if (UnknownFields.empty().equals(obj)) {
                obj = UnknownFields.merged((UnknownFields) obj, (UnknownFields) obj2);
            } else {
                ((UnknownFields) obj).mergeFrom((UnknownFields) obj2);
            }
        }
        return obj;
    }

    @Override
    public final void addLongField(Object obj, int i, long j) {
        Long valueOf = Long.valueOf(j);
        ((UnknownFields) obj).storeField(i << 3, valueOf);
    }
}
