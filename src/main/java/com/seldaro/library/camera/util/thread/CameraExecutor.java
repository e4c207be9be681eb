/*
 * Runs NamedRunnable tasks on one shared thread pool, created on the first execute2 call and never
 * replaced after that. Every worker thread is named Thread-CameraSDK.
 */
package com.seldaro.library.camera.util.thread;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CameraExecutor {
    private static final String label = "b";
    private static volatile ThreadPoolExecutor executor;

    private static ThreadPoolExecutor getExecutor() {
        Class clazz = CameraExecutor.class;
        // Double-checked locking on the class object. Because the field is volatile, a pool built
        // by one thread is visible to the others, and later calls skip the lock.
        if (executor == null) {
            synchronized (clazz) {
                if (executor == null) {
                    // The pool has zero core threads, an effectively unbounded maximum and a
                    // SynchronousQueue, so no task waits in a queue. Each task goes to an idle
                    // worker or to a new thread, and a worker that stays idle for 60 seconds
                    // exits.
                    executor = new ThreadPoolExecutor(0, 0x7fffffff, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            return new Thread(r, "Thread-CameraSDK");
                        }
                    });
                }
            }
        }
        return executor;
    }

    public static void execute2(NamedRunnable namedRunnable) {
        // A null task is dropped silently instead of reaching ThreadPoolExecutor.execute, which
        // would throw NullPointerException.
        if (namedRunnable == null) {
            return;
        }
        getExecutor().execute(namedRunnable);
    }
}
