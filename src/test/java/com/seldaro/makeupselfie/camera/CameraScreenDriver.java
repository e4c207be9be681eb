/*
 * Static helpers that play the phone's part for the camera-screen tests under Robolectric.
 * setUpPhone and tearDownPhone bracket each test. awaitPreview, frameArrives and gpuDelivers push
 * the camera and render pipeline forward, while click, tap, drag and recordVideo deliver user
 * input. Camera and render threads run beside the paused main looper, so every wait goes through
 * await, which alternates running main-looper work with short sleeps until its condition holds or
 * 8 s pass. Tests call setUpPhone, open the screen, call awaitPreview, then send input and frames,
 * and call tearDownPhone last.
 */
package com.seldaro.makeupselfie.camera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.seldaro.library.camera.CameraThreads;
import com.seldaro.library.renderarch.RenderPipelineTest;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupselfie.save.SaveSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the phone does around the camera screens in their tests: cameras, screen, touches.
 */
public final class CameraScreenDriver {
    /**
     * Only static members are offered, so no instance is ever made.
     */
    private CameraScreenDriver() {
    }

    /** A phone with a back (id 0) and a front (id 1) camera, storage and the granted permissions. */
    public static void setUpPhone() {
        // This has to run before a screen opens, so the camera the screen asks for by id exists.
        CameraThreads.addBackAndFront();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Closes the screen, if one was opened, and takes the phone's cameras away. */
    public static void tearDownPhone(ActivityController<?> controller) {
        if (controller != null) {
            // The screen goes through its lifecycle end before the camera info is cleared. A null
            // controller, from a test that failed before opening a screen, skips this step but
            // still clears the cameras and the save session.
            controller.pause().stop().destroy();
        }
        ShadowCamera.clearCameraInfo();
        // The save session outlives the screens; the next test starts without this one's shot.
        SaveSession.getInstance().release();
    }

    /**
     * Waits for the preview and reports its first frame, as the render input does on screen; the
     * screen then draws the shutter's enter animation.
     */
    public static void awaitPreview(CameraFragmentBase fragment, CameraAnimationView shutter) {
        // No real frames arrive in the test, so once the camera is previewing and has no first
        // frame recorded, the first-frame callback is dispatched by hand. Polling then goes on
        // until the camera reports it can capture.
        await(() -> {
            if (fragment.camera.isPreviewing() && !fragment.camera.isFirstFrameAvailable()) {
                fragment.camera.dispatchFirstFrameCallback();
            }
            return fragment.camera.isCapturable();
        });
        // Runs what the callback left on the main thread before the shutter is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        drawUntilSettled(shutter);
    }

    /** The phone's camera puts its next frame on the render input's preview texture. */
    public static void frameArrives(CameraFragmentBase fragment) {
        RenderPipelineTest.frameArrives(fragment.effectRenderer.getInput().bindListeners());
    }

    /**
     * What the GPU does on a phone: once the producer has drawn the frame into its reader's
     * surface for detection, the reader gets the image.
     */
    public static void gpuDelivers(CameraFragmentBase fragment) {
        CameraProducer producer = fragment.effectRenderer.getInput().getRenderPartner().getPrograms();
        // Delivery waits until the producer's completeStop reports true, so the image only arrives
        // after the producer has finished its draw.
        await(producer::completeStop);
        RenderPipelineTest.gpuDelivers(producer);
    }

    /** The screen draws the shutter until its enter animation has ended. */
    static void drawUntilSettled(CameraAnimationView view) {
        // Bitmap.createBitmap rejects a zero width or height, so the shutter must already be laid
        // out when this is called.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The cap of 100 draws keeps a never-ending animation from hanging the test. The loop
        // leaves early as soon as isAnimating turns false.
        for (int i = 0; i < 100 && view.isAnimating(); i++) {
            view.draw(new Canvas(screen));
        }
    }

    /** A click as a user makes it, one after the other, past the screens' double-tap guards. */
    public static void click(View view) {
        // Both guards keep their last-action times in static fields. Setting them to 0 makes the
        // previous action look long past, so two clicks in a row are not dropped as a double tap.
        ReflectionHelpers.setStaticField(MTBaseActivity.class, "lastActionTime", 0L);
        ReflectionHelpers.setStaticField(BaseFragment.class, "lastClickTime", 0L);
        view.performClick();
        // Idling runs whatever the click handler posted, so the test can check its effect right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the seek bar's thumb to the given fraction of its length. */
    static void drag(android.widget.SeekBar bar, float fraction) {
        long now = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // x is measured inside the padded track. For example, with width 200, paddings 10 and 10
        // and fraction 0.8, x = 10 + 180 × 0.8 = 154. y is the vertical middle of the bar.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        // Down, move and up land on the same point 20 ms apart, so the seek bar reads one position
        // as a full drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Holds the shutter until the recording runs, then lets it go. */
    static void recordVideo(SelfieCameraFragment fragment, View shutter) {
        long now = SystemClock.uptimeMillis();
        float x = shutter.getWidth() / 2f;
        // The press lands 10 px above the bottom edge at the horizontal middle, the same point tap
        // uses.
        float y = shutter.getHeight() - 10;
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // After 300 ms the press counts as long and the recording starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // isVideoRecording is reached by reflection. The release is only sent once it returns
        // true, so the press is not let go before the recording runs.
        await(() -> ReflectionHelpers.<Boolean>callInstanceMethod(fragment, "isVideoRecording"));
        // The up event is stamped 1000 ms after the down, so by its own times the press reads as
        // long.
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Unlike click, tap resets only MTBaseActivity's guard and does not idle the looper
     * afterwards. The caller therefore sees the state straight after the up event, before any
     * posted work or timer has run.
     */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(MTBaseActivity.class, "lastActionTime", 0L);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() - 10, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() - 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Runs the main looper while the camera and render threads work, for at most 8 s. */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time. A condition that already holds returns at once without
        // running the looper.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the camera screen did not get there in time");
            }
            // idle runs what is due now, the sleep lets the camera and render threads work, and
            // idleFor(50) moves the looper clock forward so delayed posts fire. Each round
            // therefore advances scheduled timers by at least 50 ms as well.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the catch cleared, and the wait goes on.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
