package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;

/**
 * Represents an operation that accepts two arguments and returns no result.
 * This is a variant of BiConsumer whose method may throw RemoteException, and
 * is a functional interface
 * whose functional method is {@link #accept(Object, Object)}.
 *
 * @param <T> the type of the first argument to the operation
 * @param <U> the type of the second argument to the operation
 */
public interface RemoteBiConsumer<T, U> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param t the first argument
     * @param u the second argument
     * @throws RemoteException     if transactions failed
     */
    void
    accept(@NonNull T t, @NonNull U u) throws RemoteException;
}
