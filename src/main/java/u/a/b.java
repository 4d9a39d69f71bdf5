/*
 * Makes daemon threads named CommonPool-worker-N, where N comes from an AtomicInteger passed in
 * that other factories may share.
 */
package u.a;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class b implements ThreadFactory {
    public final AtomicInteger a;

    @Override
    public final Thread newThread(Runnable runnable) {
        AtomicInteger atomicInteger = this.a;
        // The counter is incremented before it is read, so a counter at 0 names the first thread
        // worker-1.
        Thread thread = new Thread(runnable, Intrinsics.stringPlus("CommonPool-worker-", Integer.valueOf(atomicInteger.incrementAndGet())));
        thread.setDaemon(true);
        return thread;
    }

    public b(AtomicInteger atomicInteger) {
        this.a = atomicInteger;
    }
}
