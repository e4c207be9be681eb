/*
 * Creates plain threads named after a fixed label plus a running counter, so every thread from one
 * factory instance gets a distinct number, starting at 1.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdWorkerThreadFactory implements ThreadFactory {
   public final String name;
   public final AtomicInteger threadCount;

   public AdWorkerThreadFactory(String name) {
      this.name = name;
      this.threadCount = new AtomicInteger(1);
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      String name = this.name;
      int threadNumber = this.threadCount.getAndIncrement();
      // The 23 extra characters are the 12 fixed characters of the name plus room for up to 11
      // more, which fits any int with its sign; this is only a sizing hint.
      int capacity = name.length() + 23;
      String threadName = new StringBuilder(capacity).append("AdWorker(").append(name).append(") #").append(threadNumber).toString();
      return new Thread(runnable, threadName);
   }
}
