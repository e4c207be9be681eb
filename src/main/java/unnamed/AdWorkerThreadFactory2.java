/*
 * Builds threads named "AdWorker(NG) #" plus a number taken from an atomic counter that starts at
 * 1. Concurrent calls therefore get distinct numbers, and the first three threads are #1, #2 and
 * #3.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory2 implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    public final Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder(25);
        sb.append("AdWorker(NG) #");
        sb.append(this.threadCount.getAndIncrement());
        return new Thread(runnable, sb.toString());
    }
}
