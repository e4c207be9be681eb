/*
 * Tests tap-to-focus against a Robolectric Camera1 device. The shadow camera reports auto focus
 * with one focus and one metering area, and it completes every focus request with success as soon
 * as it is made. A recording view, found by the focus manager through its id, logs each focus
 * callback it receives. The first test takes the camera through its lifecycle to a running
 * preview, sends one tap through the plugin dispatcher and checks that the view saw a start and
 * then a success. The second test checks the tap-to-sensor mapping on CameraCapabilities alone,
 * without opening a camera.
 */
package com.seldaro.library.camera.component.focusmanager;

import static com.seldaro.library.camera.CameraThreads.await;
import static com.seldaro.library.camera.CameraThreads.release;
import static com.seldaro.library.camera.CameraThreads.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.seldaro.library.camera.CameraPluginDispatcher;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.basecamera.CameraCapabilities;
import com.seldaro.library.camera.component.preview.MTSurfaceView;
import com.seldaro.library.camera.listener.LayoutProvider;
import com.seldaro.library.camera.nodes.NodeGraph;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A tap on the preview focuses the camera through the focus manager, and the camera's focus
 * result reaches the screen's focus view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AutoFocusManagerTest.AutoFocusCamera.class)
public class AutoFocusManagerTest {
    /**
     * Only the first test assigns this; in the second it stays null and tearDown passes null to
     * release.
     */
    private MTCamera camera;

    /** A Camera1 device with auto focus that finds focus as soon as it is asked. */
    @Implements(Camera.class)
    public static class AutoFocusCamera extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            // The focus settings are added only while the parameters still report no focus areas,
            // so parameters that already carry them are returned unchanged.
            if (parameters.getMaxNumFocusAreas() == 0) {
                shadowOf(parameters).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                shadowOf(parameters).setMaxNumFocusAreas(1);
                shadowOf(parameters).setMaxNumMeteringAreas(1);
            }
            return parameters;
        }

        @Implementation
        @Override
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            // The shadow's autoFocus keeps the callback, and invokeAutoFocusCallback(true, null)
            // fires it at once with success, so focus finishes inside this same call instead of
            // later.
            super.autoFocus(callback);
            invokeAutoFocusCallback(true, null);
        }
    }

    /** The screen's focus view, as the focus manager finds it by id. */
    static class RecordingFocusView extends View implements AutoFocusManager.FocusView {
        /**
         * A copy-on-write list lets the test thread poll the events while callbacks add to them
         * from whichever thread delivers them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        RecordingFocusView(Context context) {
            super(context);
        }

        /**
         * Each callback records only its name and ignores the rect, so the test checks the order
         * of results, not the area.
         */
        @Override public void onAutoFocusCanceled() { events.add("canceled"); }
        @Override public void onAutoFocusStart(Rect rect) { events.add("start"); }
        @Override public void onAutoFocusSuccess(Rect rect) { events.add("success"); }
        @Override public void onAutoFocusFailed(Rect rect) { events.add("failed"); }
    }

    @After
    public void tearDown() {
        release(camera);
    }

    @Test
    public void tapFocusesAndTheResultReachesTheFocusView() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // Camera info must be registered before the camera is built, so that id 0 exists as a back
        // camera with a 90-degree sensor when the camera opens.
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The recording view becomes the activity's content, and its generated id is what the
        // builder gets, so the manager can find this exact view.
        RecordingFocusView focusView = new RecordingFocusView(activity);
        focusView.setId(View.generateViewId());
        activity.setContentView(focusView);

        AutoFocusManager focusManager = new AutoFocusManager.FocusManagerBuilder(100, 100)
                .setFocusViewId(focusView.getId())
                .setFocusMode("FOCUS_ONLY", false)
                .setTouchMode("FOCUS_AND_METERING", true)
                .build();
        // The layout provider returns a bare layout and attaches nothing; the test only needs a
        // layout to exist.
        camera = new MTCamera.Builder(activity).addComponent(new LayoutProvider() {
            @Override public MTCameraLayout createLayout(MTSurfaceView surfaceView) { return new MTCameraLayout(activity); }
            @Override public void attach(NodeGraph graph) {}
        }).addComponent(focusManager).build();

        // Lifecycle order matters: the surface is handed over only after the camera reports open,
        // and the tap comes only after preview is running, the first frame is dispatched and
        // settle has let pending work finish.
        camera.onCreate(null);
        camera.onViewCreated(focusView, null);
        camera.onStart();
        camera.onResume();
        await(() -> camera.isCameraOpened());
        camera.onSurfaceChanged(new SurfaceTexture(0));
        await(() -> camera.isPreviewing());
        camera.dispatchFirstFrameCallback();
        settle();

        // the camera layout hands a tap inside the preview to the components
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point (50, 50), 50 ms apart, form the single tap that the
        // dispatcher passes on to the components.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0);
        ((CameraPluginDispatcher) camera).onSingleTapInArea(down, up, true);

        // The wait ends as soon as a success is recorded; the index checks then pin the order to a
        // start first and the success second.
        await(() -> focusView.events.contains("success"));
        assertEquals("start", focusView.events.get(0));
        assertEquals("success", focusView.events.get(1));
    }

    @Test
    public void aTapMapsToTheFocusAreaOfTheSensorOrientation() {
        // A back camera with a 90-degree sensor, built only as info; nothing is opened for this
        // test.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // A tap at the top middle of a portrait preview, at the default zoom: a 90-degree sensor
        // has it at the left edge of its -1000..1000 space.
        List<MTCamera.FocusArea> areas = new CameraCapabilities(0, back)
                .getFocusAreas(500, 100, new Rect(0, 0, 1000, 2000), 50, 50, 1000);
        assertEquals(new Rect(-950, -100, -850, 100), areas.get(0).rect);
    }
}
