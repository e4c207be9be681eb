/*
 * Starts the assistant camera through CameraLauncher and waits for the back camera to open and
 * preview. It then feeds frames through RenderPipelineTest's frameArrives and gpuDelivers until
 * the face shot and the skin shot are both in FaceImageStore and the screen is finishing with
 * RESULT_OK. ShadowJpegCamera makes takePicture deliver a decodable JPEG. The screen and camera
 * are kept as fields so that tearDown can run the lifecycle to destroy and wait for the camera to
 * be released.
 */
package com.seldaro.makeupassistant.camera;

import static com.seldaro.library.renderarch.RenderPipelineTest.frameArrives;
import static com.seldaro.library.renderarch.RenderPipelineTest.gpuDelivers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.basecamera.BaseCameraImpl;
import com.seldaro.library.renderarch.RenderPipelineTest;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;
import com.seldaro.makeupassistant.analysis.FaceImageStore;
import com.seldaro.makeupassistant.analysis2.AssistantPrefs;
import com.seldaro.makeupassistant.camera.a.CameraLauncher;
import com.seldaro.makeupcamera.CameraFragmentBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Assistant camera, as the assistant home starts it: the back camera previews, the face found
 * on the frames is well placed, so the screen grabs a frame as the face shot, then switches to the
 * skin shot and takes a photo; both are kept in FaceImageStore and saved, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class,
        shadows = {RenderPipelineTest.ShadowRgbaImage.class, AssistantCameraTest.ShadowJpegCamera.class})
public class AssistantCameraTest {
    // Set only once the screen is built, so tearDown skips the lifecycle when the test failed
    // before that.
    private ActivityController<AssistantCameraActivity> screen;
    private MTCamera camera;

    /** Robolectric's camera hands back an empty JPEG; on a device it is the photo. */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        @RealObject private Camera real;

        /**
         * Calls the shutter callback, then the jpeg callback with a 64x48 black JPEG encoded by
         * ImageIO. The raw callback is never called.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
                    jpeg.onPictureTaken(out.toByteArray(), real);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    @Before
    public void setUp() {
        // A camera test before this one may have left the shared release lock closed.
        BaseCameraImpl.getCameraLock().open();
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // Registers camera 0 as back-facing with orientation 90, the camera the screen opens.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Fixed before the screen starts, so every run reads the same audio preference.
        AssistantPrefs.setAudioState(false);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            // Runs pause, stop and destroy in lifecycle order, then waits up to 10 s for the
            // camera's handler to become null.
            screen.pause().stop().destroy();
            if (camera != null) {
                await(() -> camera.getHandler() == null);
            }
        }
        // Clears the registered cameras so the next setUp starts from none.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void faceShotThenSkinShotAreKept() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Launches the screen with request code 5, the code the home test also asserts.
        CameraLauncher.start(home, 5);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AssistantCameraActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(AssistantCameraActivity.class, intent).setup();
        // Finds the fragment by the base class's name as tag and reads its camera and renderer
        // fields directly.
        AssistantCameraFragment fragment = (AssistantCameraFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag(CameraFragmentBase.class.getName());
        camera = fragment.camera;
        final CameraRenderInput input = fragment.effectRenderer.getInput();
        // Frames are only fed once the camera is open and previewing and the input has listeners
        // bound.
        await(() -> camera.isCameraOpened() && camera.isPreviewing() && input.bindListeners() != null);

        FaceImageStore store = FaceImageStore.getInstance();
        // FaceImageStore is a singleton, so both shots are cleared to make the assertions see only
        // this run's images.
        store.setFrontImage(null);
        store.setBackImage(null);
        frameArrives(input.bindListeners());
        // A condition that is never true just pumps the looper for about 200 ms.
        waitFor(() -> false, 200);
        camera.dispatchFirstFrameCallback();
        final CameraProducer producer = input.getRenderPartner().getPrograms();
        // the camera keeps sending frames with the face until both shots are kept
        for (int i = 0; i < 60 && (store.getBackImage() == null || !screen.get().isFinishing()); i++) {
            frameArrives(input.bindListeners());
            // once the producer has drawn the frame into its reader, the GPU hands it on
            if (waitFor(() -> producer.completeStop() && ReflectionHelpers.getField(producer, "pendingFrame") != null, 1000)) {
                gpuDelivers(producer);
                waitFor(() -> ReflectionHelpers.getField(producer, "pendingFrame") == null, 1000);
            }
            // Advances 300 ms of looper time so delays in the screen's flow elapse between frames.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertNotNull("face shot kept", store.getFrontImage());
        // After the face shot the fragment switches its action mode to SkinDetect for the second
        // shot.
        assertEquals(AssistantCameraFragment.CameraActionMode.SkinDetect, ReflectionHelpers.getField(fragment, "actionMode"));
        assertNotNull("skin shot kept", store.getBackImage());
        // The two shots are saved to different, non-empty files.
        assertNotEquals(store.getFrontPath(), store.getBackPath());
        assertTrue(new File(store.getFrontPath()).length() > 0);
        assertTrue(new File(store.getBackPath()).length() > 0);
        assertTrue("the screen closes after the skin shot", screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
    }

    // Polls the condition, idling the main looper and sleeping 20 ms between checks, and returns
    // false once millis have passed. For example, 200 ms allows about ten rounds. An interrupt is
    // recorded on the thread and the loop continues.
    private static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    // Gives the condition 10 s and turns a timeout into a test failure.
    private static void await(BooleanSupplier condition) {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("camera did not get there in time");
        }
    }
}
