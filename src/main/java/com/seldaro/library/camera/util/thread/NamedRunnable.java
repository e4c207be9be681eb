/*
 * Base class for tasks that run on a pooled thread. The final run() renames the current thread
 * while doWork() runs, then restores the old name, so subclasses supply only doWork.
 */
package com.seldaro.library.camera.util.thread;

import unnamed.StringHelper;

public abstract class NamedRunnable implements Runnable {
    private static final String label = "a";
    private String threadSuffix;

    public NamedRunnable(String threadSuffix) {
        this.threadSuffix = threadSuffix;
    }

    @Override
    public final void run() {
        System.currentTimeMillis();
        String originName = Thread.currentThread().getName();
        // the worker thread carries the task suffix while the task runs
        Thread.currentThread().setName(StringHelper.concatToBuilder(originName, "-").append(threadSuffix).toString());
        try {
            doWork();
        } finally {
            // The rename is undone in finally, so it happens even when doWork throws. A reused
            // pool thread therefore does not carry this task's suffix into the next task.
            Thread.currentThread().setName(originName);
        }
    }

    public abstract void doWork();
}
