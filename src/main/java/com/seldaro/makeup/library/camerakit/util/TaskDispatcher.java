/*
 * One main-looper Handler backs all three methods; post alone may run the task inline, while
 * postDelayed always queues it.
 */
package com.seldaro.makeup.library.camerakit.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs camera callbacks on the main thread: at once when already there, else posted to it.
 */
public class TaskDispatcher {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        // An inline run finishes before post returns, so removeCallbacks cannot cancel a task
        // posted from the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void postDelayed(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
