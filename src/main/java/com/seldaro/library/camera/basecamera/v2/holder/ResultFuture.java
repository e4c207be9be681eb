/*
 * A one-shot hand-off in which a CountDownLatch of one guards a volatile value, so the waiting
 * thread sees the value that was written before the countdown.
 */
package com.seldaro.library.camera.basecamera.v2.holder;

import java.util.concurrent.CountDownLatch;

// A value that one thread sets once and another thread waits for.
public class ResultFuture<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;

    /**
     * Only the first call counts; later values are ignored. Null is a valid value.
     */
    public synchronized void set(T value) {
        // The count reaches zero only here, so a count above zero means no value has been stored
        // yet.
        if (latch.getCount() > 0) {
            this.value = value;
            latch.countDown();
        }
    }

    /**
     * Blocks until set is called.
     */
    public T get() throws InterruptedException {
        latch.await();
        return value;
    }
}
