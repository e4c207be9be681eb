/*
 * Lazily created process-wide singleton holding a readiness flag that markReady sets.
 */
package com.seldaro.library.camera;

public class CameraState {
    /**
     * The volatile modifier makes the double-checked lock in getInstance work: without it, another
     * thread could see the reference before construction finishes.
     */
    private static volatile CameraState instance;
    private volatile boolean ready;

    public static CameraState getInstance() {
        if (instance == null) {
            synchronized (CameraState.class) {
                if (instance == null) {
                    instance = new CameraState();
                }
            }
        }
        return instance;
    }

    public void markReady() {
        this.ready = true;
    }

}
