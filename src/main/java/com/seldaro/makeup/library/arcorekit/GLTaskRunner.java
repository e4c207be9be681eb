/*
 * Declares running a Runnable on a GL thread, queued or waited on.
 */
package com.seldaro.makeup.library.arcorekit;

public interface GLTaskRunner {
    void runOnGlThread(Runnable task);
    void runOnGlThreadAndWait(Runnable task);
}
