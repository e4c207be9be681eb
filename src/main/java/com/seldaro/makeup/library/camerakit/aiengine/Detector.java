/*
 * Lets a caller check isAvailable before calling enable to switch a detector's module on.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

/** A detector whose module can be switched on while the camera runs. */
public interface Detector {
    boolean isAvailable();

    void enable();
}
