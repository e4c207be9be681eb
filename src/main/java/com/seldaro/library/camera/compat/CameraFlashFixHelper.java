/*
 * A process-wide switch held in a single static flag with a getter and a setter.
 */
package com.seldaro.library.camera.compat;

/**
 * Whether the flash fix is on: while it is, the Camera1 parameters force 50hz antibanding where
 * the device offers it. Off until the app turns it on.
 */
public class CameraFlashFixHelper {
    /**
     * Volatile, so a change made on one thread is seen by camera code running on other threads.
     */
    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        CameraFlashFixHelper.enabled = enabled;
    }
}
