/*
 * Thread factory that wraps the default factory and renames each new thread with a running number,
 * giving PlayBillingLibrary-1, PlayBillingLibrary-2 and so on.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();
    /**
     * Atomic so concurrent newThread calls never reuse a number; starts at 1.
     */
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(runnable);
        newThread.setName("PlayBillingLibrary-" + this.counter.getAndIncrement());
        return newThread;
    }

    public BillingThreadFactory(FactoryTag tag) {
    }
}
