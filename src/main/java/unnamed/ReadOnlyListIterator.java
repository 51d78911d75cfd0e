package unnamed;

import java.util.ListIterator;

/**
 * List iterator that does not support add or set.
 */
public abstract class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {

    /**
     * Always throws; the list cannot be changed through this iterator.
     */
    @Override
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
