package com.seldaro.library.camera;

import static com.seldaro.library.camera.CameraThreads.await;
import static com.seldaro.library.camera.CameraThreads.release;
import static com.seldaro.library.camera.CameraThreads.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.ViewGroup;

import com.seldaro.library.camera.component.preview.MTSurfaceView;
import com.seldaro.library.camera.listener.CameraListener;
import com.seldaro.library.camera.listener.LayoutProvider;
import com.seldaro.library.camera.listener.PermissionResultListener;
import com.seldaro.library.camera.nodes.NodeGraph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;


/**
 * The camera as a screen drives it: built by MTCamera.Builder, opened through the lifecycle, given
 * its preview surface, then switched, focused and asked for a picture. Robolectric's Camera1
 * shadow is the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MTCameraTest {
    private MTCamera camera;
    private MTCamera.PictureInfo taken;

    @Before
    public void setUp() {
        CameraThreads.addBackAndFront();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        release(camera);
    }

    @Test
    public void opensPreviewsSwitchesFocusesAndTakesPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        camera = new MTCamera.Builder(activity).addComponent(layoutProvider(activity)).addComponent(new CameraListener() {
            // A screen component that receives the taken JPEG through the camera's callbacks.
            @Override
            public void onJpegPictureTaken(MTCamera libCamera, MTCamera.PictureInfo info) {
                taken = info;
            }

            @Override
            public void onCameraReady(MTCamera libCamera) {
            }

            @Override
            public void onCameraPaused(MTCamera libCamera) {
            }

            @Override
            public void onCameraResumed(MTCamera libCamera) {
            }

            @Override
            public void attach(NodeGraph graph) {
            }
        }).build();

        camera.onCreate(null);
        camera.onStart();
        camera.onResume();
        await(() -> camera.isCameraOpened());
        // No screen choice: the front camera opens first.
        assertTrue(camera.isFrontCameraOpened());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // The preview manager hands over the surface; the camera then starts its preview.
        camera.onSurfaceChanged(new SurfaceTexture(0));
        await(() -> camera.isPreviewing());
        // The render input reports its first frame; until then the camera counts as busy.
        assertFalse(camera.isCapturable());
        camera.dispatchFirstFrameCallback();
        assertTrue(camera.isFirstFrameAvailable());

        assertTrue(camera.switchCamera());
        await(() -> camera.isBackCameraOpened());
        // A closed camera drops its surface; the preview manager hands it over again.
        camera.onSurfaceChanged(new SurfaceTexture(0));
        await(() -> camera.isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        camera.dispatchFirstFrameCallback();

        camera.focusAt(500, 500, new Rect(0, 0, 1000, 1000), 1000, 1000, true, true);
        // The switch ends on the camera thread after the preview has started.
        await(() -> camera.isCapturable());
        camera.takePicture(false);
        await(() -> camera.isCapturable());
        await(() -> taken != null);
        assertNotNull(taken.data);
    }

    @Test
    public void opensWhenTheCameraPermissionIsGrantedAtRuntime() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] delivered = new int[1];
        camera = new MTCamera.Builder(activity).addComponent(layoutProvider(activity)).addComponent(new PermissionResultListener() {
            // A screen component that follows the permission answer, as CameraPermissionHelper does.
            @Override
            public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                delivered[0] = requestCode;
            }

            @Override
            public void attach(NodeGraph graph) {
            }
        }).build();

        camera.onCreate(null);
        camera.onStart();
        camera.onResume();
        settle();
        assertFalse(camera.isCameraOpened());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> camera.isCameraOpened());
        assertEquals(7, delivered[0]);
    }

    @Test
    public void displayRectFitsAPortraitLayoutAboveItsBottomMargin() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect shown = new Rect();
        SurfaceRectHelper helper = new SurfaceRectHelper(new SurfaceRectHelper.RectCallback() {
            @Override
            public void onPreviewSizeRectChanged(RectF validRect, boolean displayRectChanged, Rect displayRect,
                                                 boolean previewSizeRectChanged, Rect previewSizeRect) {
                shown.set(displayRect);
            }

            @Override
            public void onDisplayRectChanged(RectF validRect, Rect displayRect) {
                shown.set(displayRect);
            }
        });
        MTCamera.LayoutConfig config = new MTCamera.LayoutConfig();
        config.marginBottom = 200;
        helper.updateLayout(config);
        MTCameraLayout layout = new MTCameraLayout(activity);
        layout.addOrientationListener(helper);
        // A portrait layout: the 4:3 preview takes the full width and sits above the bottom bar.
        layout.onSizeChanged(1080, 1920, 0, 0);
        assertEquals(1080, shown.width());
        assertEquals(1440, shown.height());
        assertTrue(shown.bottom <= 1720);
    }

    @Test
    public void aLayoutMadeInCodeAttachesWithItsPreviewCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MTCameraLayout layout = new MTCameraLayout(activity);
        // No attributes: the cover's interpolator is the linear one, as for a layout without it.
        activity.setContentView(layout);
        assertTrue(layout.isAttachedToWindow());
        assertEquals(1, layout.getChildCount());
    }

    @Test
    public void aLayoutAttachedAgainKeepsOneCover() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MTCameraLayout layout = new MTCameraLayout(activity);
        activity.setContentView(layout);
        // A fragment's view taken out and put back: the layout is detached and attached again.
        ((ViewGroup) layout.getParent()).removeView(layout);
        activity.setContentView(layout);
        assertEquals(1, layout.getChildCount());
    }

    /** The screen's preview component supplies the camera layout, as PreviewController does. */
    private static LayoutProvider layoutProvider(Activity activity) {
        return new LayoutProvider() {
            @Override
            public MTCameraLayout createLayout(MTSurfaceView surfaceView) {
                return new MTCameraLayout(activity);
            }

            @Override
            public void attach(NodeGraph graph) {
            }
        };
    }
}
