/*
 * Runs the normal camera end to end on Robolectric: it starts the camera through AppModuleRouter
 * from a plain host activity, then relaunches the captured intent as the real activity. Storage is
 * mounted and permitted in setUp, but the camera permission is withheld until the screen has asked
 * for it, so the request path runs first. CameraScreenDriver waits for the preview, and after each
 * test it tears down the phone state through the controller kept in the field.
 */
package com.seldaro.makeup.camera.normal;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.awaitPreview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seldaro.library.camera.CameraThreads;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupselfie.camera.CameraScreenDriver;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Normal camera, as the web page's camera command opens it (pick mode, request 1282): the
 * camera permission is asked and granted, the preview opens on Robolectric's camera, a tap on the
 * capture button runs the countdown and takes the picture, and the camera hands FILE_PATH of the
 * saved photo back.
 */
@RunWith(RobolectricTestRunner.class)
public class NormalCameraTest {
    private ActivityController<NormalCameraActivity> controller;

    @Before
    public void setUp() {
        // Runs before each test so the activity has cameras to open once the permission is
        // granted.
        CameraThreads.addBackAndFront();
        // Mounted external storage and both storage permissions let the photo be written; CAMERA
        // is not granted here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        CameraScreenDriver.tearDownPhone(controller);
    }

    @Test
    public void pickModeTakesPhotoAndReturnsFilePath() {
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraExtra extra = new CameraExtra();
        extra.mWhat = 8;
        extra.mSelectMaxPictureSize = 640;
        AppModuleRouter.startNormalCamera(web, extra, false, 1282);
        // The router starts the camera for a result, so the request code and target class are read
        // back from the host's shadow.
        ShadowActivity.IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertNotNull("the camera was not started", started);
        assertEquals(1282, started.requestCode);
        assertEquals(NormalCameraActivity.class.getName(), started.intent.getComponent().getClassName());

        // The captured intent is replayed into a new controller, kept in the field so tearDown can
        // reach it even when an assertion fails.
        controller = Robolectric.buildActivity(NormalCameraActivity.class, started.intent).setup();
        NormalCameraActivity activity = controller.get();
        CameraFragmentBase fragment = (CameraFragmentBase) activity.getSupportFragmentManager()
                .findFragmentByTag(CameraFragmentBase.class.getSimpleName());
        assertNotNull(fragment);
        // First start: the camera asks for its permission; granted, the camera opens.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not deliver the permission result itself, so it is passed straight to
        // the activity with the request code it asked with.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The capture button takes touches once its enter animation has played.
        CameraAnimationView button = activity.findViewById(R.id.camera_cav);
        // Blocks in awaitPreview until the fragment's preview and the button are ready, as the
        // touch rule above requires.
        awaitPreview(fragment, button);
        View bottomBar = activity.findViewById(R.id.camera_bottom_rl);
        // The tap lands at the button's horizontal centre and at the vertical centre of the bottom
        // bar; that single tap starts the countdown and the shot.
        tap(button, button.getWidth() / 2f, bottomBar.getTop() + bottomBar.getHeight() / 2f);
        // The activity finishing is the only thing polled; the result code and path are read after
        // it.
        await(activity::isFinishing);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("FILE_PATH");
        assertNotNull(path);
        assertTrue(new File(path).isFile());
        // Decoding bounds only checks that the file is an image with a positive width, without
        // loading its pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertTrue(bounds.outWidth > 0);
    }

    /**
     * Builds a down and an up at the same point, the up 50 ms later, and dispatches both straight
     * to the view; the events are not recycled afterward.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }
}
