package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the protobuf-lite messages. A message answers the runtime's calls in dynamicMethod:
 * 1 memoized is-initialized, 3 message info, 4 new mutable instance, 5 new builder, 6 default
 * instance.
 */
public abstract class LiteMessage {
    static final int NEW_BUILDER = 5;

    // Each message class's default instance, as it registers it.
    static final Map<Class<?>, LiteMessage> defaultInstances = new ConcurrentHashMap<>();

    /**
     * Shared by every message, so it is created not mutable; use mutableCopy before adding.
     */
    private static final ElementList EMPTY_LIST = new ElementList(new ArrayList(0), false);

    /**
     * Each message starts with the empty unknown-field set until fields are added.
     */
    UnknownFields unknownFields = UnknownFields.empty();

    protected abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    protected final MessageBuilder createBuilder() {
        // The cast holds only if the subclass returns a MessageBuilder for NEW_BUILDER.
        return (MessageBuilder) dynamicMethod(NEW_BUILDER, null, null);
    }

    public static void registerDefaultInstance(Class<?> type, LiteMessage defaultInstance) {
        // A later registration for the same class replaces the earlier one.
        defaultInstances.put(type, defaultInstance);
    }

    /**
     * The shared immutable empty list that repeated fields start with.
     */
    public static MessageList emptyList() {
        return EMPTY_LIST;
    }

    /**
     * A mutable copy with room for 10 elements if the list is empty, else for twice its size.
     */
    public static MessageList mutableCopy(MessageList list) {
        int size = list.size();
        // Example: size 0 gives capacity 10, size 7 gives 14.
        return list.mutableCopyWithCapacity(size == 0 ? 10 : size * 2);
    }

    /**
     * The message info: the default instance, its field-info string and its objects.
     */
    public static Object newMessageInfo(LiteMessage defaultInstance, String info, Object[] objects) {
        return new Object[] {defaultInstance, info, objects};
    }

    // The elements of a repeated field, kept in an ArrayList.
    private static final class ElementList extends AbstractProtobufList {
        private final ArrayList elements;

        ElementList(ArrayList elements, boolean isMutable) {
            super(isMutable);
            this.elements = elements;
        }

        @Override
        public Object get(int index) {
            return elements.get(index);
        }

        @Override
        public int size() {
            return elements.size();
        }

        @Override
        public void add(int index, Object element) {
            // Checked before changing anything, so an immutable list is left as it was.
            ensureMutable();
            elements.add(index, element);
            modCount++;
        }

        @Override
        public MessageList mutableCopyWithCapacity(int capacity) {
            // The copy gets its own ArrayList, so adding to it leaves the source list unchanged.
            ArrayList copy = new ArrayList(capacity);
            copy.addAll(elements);
            return new ElementList(copy, true);
        }
    }
}
