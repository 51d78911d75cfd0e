package unnamed;

import java.util.AbstractList;

/**
 * Base of the protobuf-lite lists: a list that can be frozen, after which every change throws.
 */
public abstract class AbstractProtobufList extends AbstractList implements MessageList {
    private boolean isMutable;

    protected AbstractProtobufList(boolean isMutable) {
        this.isMutable = isMutable;
    }

    public final void ensureMutable() {
        // Mutating methods call this first, so they throw UnsupportedOperationException once the
        // list is frozen.
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void makeImmutable() {
        // One-way: nothing here sets the flag back to true.
        isMutable = false;
    }

    @Override
    public final boolean isMutable() {
        return isMutable;
    }
}
