package com.seldaro.makeup.library.arcorekit;

/**
 * Dispatches tasks onto an OpenGL thread.
 */
public interface GLThreadDispatcher {
    /**
     * Queues the runnable on the GL thread and returns at once.
     */
    void dispatch(Runnable runnable);

    /**
     * Blocks the caller until the runnable has run on the GL thread.
     */
    void dispatchAndWait(Runnable runnable);
}
