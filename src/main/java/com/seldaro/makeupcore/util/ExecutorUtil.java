/*
 * Shares one background thread pool across the app. execute3 and getExecutor both hand work to the
 * same pool, which ExecutorHolder builds lazily.
 */
package com.seldaro.makeupcore.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorUtil {
    public static Executor getExecutor() {
        return ExecutorHolder.getExecutor();
    }

    public static void execute3(Runnable command) {
        getExecutor().execute(command);
    }

    /**
     * 线程池，线程以后台优先级运行
     */
    public static final class ExecutorHolder {
        private static final int cpuCount = Runtime.getRuntime().availableProcessors();
        /**
         * Example: 8 processors give 7 core and 17 maximum threads, and 2 processors give 2 core
         * and 5 maximum threads.
         */
        private static final int corePoolSize = Math.max(2, cpuCount - 1);
        private static final int maxPoolSize = cpuCount * 2 + 1;
        /**
         * The queue has no capacity limit, so new tasks wait in it rather than start threads
         * beyond corePoolSize.
         */
        private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        private static final ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(final Runnable r) {
                Thread t = new Thread(r, "Makeup-ExecutorUtil #" + counter.getAndIncrement()) {
                    @Override
                    public void run() {
                        // The priority is set inside run so that it applies to the worker thread
                        // itself, because the one-argument setThreadPriority changes the calling
                        // thread.
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        super.run();
                    }
                };

                return t;
            }
        };

        /**
         * Built when ExecutorHolder is first initialized, which happens on the first getExecutor
         * call.
         */
        private static Executor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30,
                TimeUnit.SECONDS,
                workQueue,
                threadFactory
        );

        public static Executor getExecutor() {
            return executor;
        }
    }
}
