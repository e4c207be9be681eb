/*
 * Shared helpers for the camera tests: registering Robolectric camera infos, tearing a camera
 * down, and polling until a condition holds. await and settle are how the tests wait for work on
 * the camera, render and encoder threads. settle idles the main looper between short sleeps, so
 * work posted there runs while the other threads make progress.
 */
package com.seldaro.library.camera;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.seldaro.library.camera.basecamera.BaseCameraImpl;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The camera tests' phone and wait: runs the main looper and lets the camera, render and encoder
 * threads work.
 */
public final class CameraThreads {
    /**
     * Static helpers only, so no instances are made.
     */
    private CameraThreads() {
    }

    /** A phone with a back (id 0) and a front (id 1) camera. */
    public static void addBackAndFront() {
        // A camera test before this one may have ended with its camera still open: start with the
        // release lock open, as in a fresh process.
        BaseCameraImpl.getCameraLock().open();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // These are the ids that ShadowCamera.getLastOpenedCameraId later reports.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Closes the camera, if one was made, and takes the phone's cameras away. */
    public static void release(MTCamera camera) {
        if (camera != null) {
            camera.onPause();
            camera.onStop();
            camera.onDestroy();
            // The camera is released and its thread ended on that thread. Wait for it: Robolectric
            // drops what is still queued there at the end of the test, which would leave the camera
            // open and the shared release lock closed for the next test's open.
            await(() -> camera.getHandler() == null);
        }
        // Cleared after the camera is released, so the next test's addCameraInfo starts from no
        // cameras.
        ShadowCamera.clearCameraInfo();
    }

    /** Waits until the condition holds, for 10 s at most. */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock, 10000 ms from the start. Example: a condition that turns
        // true after 3 s returns after about 3 s of settle rounds, while one that never does
        // throws just after 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the camera did not get there in time");
            }
            settle();
        }
    }

    /**
     * One round of waiting. The main looper is idled, then the thread sleeps 20 ms so other
     * threads can run. The looper is then idled again for a further 10 ms, so messages due in that
     * time run, and finally whatever those posted is run.
     */
    public static void settle() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set rather than swallowing it. The caller's wait goes on.
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
