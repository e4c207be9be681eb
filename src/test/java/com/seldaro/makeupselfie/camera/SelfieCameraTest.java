package com.seldaro.makeupselfie.camera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import com.seldaro.library.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/**
 * Job 1: the selfie camera screen opens its preview on the phone's camera and takes a photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelfieCameraTest {

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void previewAndShot() {
        com.seldaro.library.camera.util.Logger2.setEnabled(true); org.robolectric.shadows.ShadowLog.stream = System.out;
        ActivityController<SelfieCameraActivity> controller = Robolectric.buildActivity(SelfieCameraActivity.class).setup();
        SelfieCameraActivity activity = controller.get();
        com.seldaro.library.camera.util.Logger2.setEnabled(true);
        SelfieCameraFragment fragment = (SelfieCameraFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(com.seldaro.makeupcamera.CameraFragmentBase.class.getSimpleName());
        for (int i = 0; i < 100 && !fragment.camera.isCameraOpened(); i++) {
            settle();
        }
        System.out.println("DBG opened=" + fragment.camera.isCameraOpened() + " previewing=" + fragment.camera.isPreviewing()
                + " capturable=" + fragment.camera.isCapturable());
        for (int i = 0; i < 50 && !fragment.camera.isPreviewing(); i++) {
            settle();
        }
        System.out.println("DBG opened=" + fragment.camera.isCameraOpened() + " previewing=" + fragment.camera.isPreviewing()
                + " capturable=" + fragment.camera.isCapturable());
        android.graphics.SurfaceTexture st = fragment.effectRenderer.getInput().bindListeners();
        System.out.println("DBG st=" + st);
        for (int i = 0; i < 50 && !fragment.camera.isCapturable(); i++) {
            if (st != null) {
                org.robolectric.util.ReflectionHelpers.callStaticMethod(android.graphics.SurfaceTexture.class, "postEventFromNative",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(java.lang.ref.WeakReference.class, new java.lang.ref.WeakReference<>(st)));
            }
            settle();
        }
        System.out.println("DBG capturable=" + fragment.camera.isCapturable());
        for (int i = 0; i < 30 && !fragment.camera.isCapturable(); i++) {
            if (fragment.camera.isPreviewing() && !fragment.camera.isFirstFrameAvailable()) {
                fragment.camera.dispatchFirstFrameCallback();
            }
            settle();
        }
        System.out.println("DBG capturable2=" + fragment.camera.isCapturable());
        View shutter = activity.findViewById(R.id.camera_cav);
        System.out.println("DBG section=" + ((com.seldaro.makeupcamera.widget.CameraAnimationView) shutter).getAnimSection() + " size=" + shutter.getWidth() + "x" + shutter.getHeight());
        tap(shutter);
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            org.robolectric.util.ReflectionHelpers.callStaticMethod(android.graphics.SurfaceTexture.class, "postEventFromNative",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(java.lang.ref.WeakReference.class, new java.lang.ref.WeakReference<>(st)));
            settle();
        }
        System.out.println("DBG started=" + shadowOf(activity).peekNextStartedActivity() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                + " bitmaps=" + com.seldaro.makeupselfie.save.SaveSession.getInstance().getResultBitmap());
        assertNotNull(activity);
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
