/*
 * Walks one selfie screen through preview, camera switch, the more popup, the album and a timed
 * photo, in that order, since CameraPrefs and the activity's queue of started intents carry state
 * between the steps. The RgbaImage shadow from RenderPipelineTest is installed for this class so
 * the simulated frame can pass through to a photo. After the shutter tap the main-looper clock is
 * advanced by hand, so the 3 s countdown can be checked on both sides of its end. FrameCapturer's
 * capturing flag then shows when the render input was asked for the frame.
 */
package com.seldaro.makeupselfie.camera;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.awaitPreview;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.click;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.seldaro.library.renderarch.RenderPipelineTest;
import com.seldaro.library.renderarch.arch.input.camerainput.FrameCapturer;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupselfie.save.SaveSession;
import com.seldaro.makeupselfie.save.SelfieCameraShareActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The selfie camera screen opens its preview on the phone's camera, switches to the other
 * one, takes its settings (timer, fill light) from the more popup, opens the album and the
 * settings screen, and a tap on the shutter counts down, asks the render input for the photo and
 * hands the camera's next frame on to the share screen.
 */
@Config(shadows = RenderPipelineTest.ShadowRgbaImage.class)
public class SelfieCameraTest extends SelfieScreenTestBase {
    @Test
    public void previewSwitchSettingsAndShot() {
        SelfieCameraFragment fragment = openScreen();
        SelfieCameraActivity activity = controller.get();
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);

        // The preview opens on the facing the camera settings name.
        boolean front = fragment.camera.isFrontCameraOpened();
        // setUpPhone gives the back camera id 0 and the front camera id 1.
        assertEquals(front ? 1 : 0, ShadowCamera.getLastOpenedCameraId());

        // The switch button opens the other camera.
        click(activity.findViewById(R.id.camera_switch_camera_ibtn));
        // Switching is asynchronous. Once the facing has flipped, the new preview needs its first
        // frame again, which awaitPreview provides.
        await(() -> fragment.camera.isFrontCameraOpened() != front);
        awaitPreview(fragment, shutter);
        assertEquals(front ? 0 : 1, ShadowCamera.getLastOpenedCameraId());

        // The more button opens the settings popup: timer 3 s and the fill light.
        click(activity.findViewById(R.id.camera_more_ibtn));
        PopupWindow popup = ReflectionHelpers.getField(fragment, "settingsPopup");
        assertNotNull("the settings popup did not open", popup);
        View settings = popup.getContentView();
        // Setting NORMAL first makes a single click reach TIMING_3 whatever an earlier run saved,
        // and that is also what gives the shutter its 3 s countdown below.
        CameraPrefs.setDelayMode(CamProperty.DelayMode.NORMAL);
        settings.findViewById(R.id.camera_later_ibtn).performClick();
        assertEquals(CamProperty.DelayMode.TIMING_3, CameraPrefs.getDelayMode());
        // The fill light toggles, so the test compares against the value read just before rather
        // than assuming a start state.
        boolean light = CameraPrefs.isNeedFillLight();
        settings.findViewById(R.id.camera_light_ibtn).performClick();
        assertEquals(!light, CameraPrefs.isNeedFillLight());
        settings.findViewById(R.id.camera_more_setting_setting_ibtn).performClick();
        // Taking this intent off the queue lets the album check read only its own start.
        Intent settingsScreen = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the settings screen was not opened", settingsScreen);
        popup.dismiss();

        // The album button opens the album.
        click(activity.findViewById(R.id.camera_album_civ));
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the album was not opened", album);

        // The shutter starts the 3 s countdown; at its end the screen asks the render input for
        // the frame and stays busy until the photo has been handed on.
        assertFalse(fragment.isBusy());
        // tap does not idle the looper, so the countdown has not run when isBusy is checked.
        tap(shutter);
        assertTrue("the shutter did not start a shot", fragment.isBusy());
        FrameCapturer capturer = ReflectionHelpers.getField(fragment.effectRenderer.getInput(), "pipeline");
        // 2500 ms is still inside the 3 s countdown. The extra second brings the clock to 3500 ms,
        // past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse("the shot came before the countdown ended", FrameCapturer.getCapturing(capturer).get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("no frame was asked for", FrameCapturer.getCapturing(capturer).get());
        assertTrue(fragment.isBusy());

        // The camera's next frame becomes the photo: it reaches the save session and the share
        // screen opens on it.
        CameraScreenDriver.frameArrives(fragment);
        CameraScreenDriver.gpuDelivers(fragment);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfieCameraShareActivity.class.getName(), share.getComponent().getClassName());
        // Once the photo has been handed on, the capture flag is back to false.
        assertFalse(FrameCapturer.getCapturing(capturer).get());
        assertNotNull("the photo did not reach the save step", SaveSession.getInstance().getResultBitmap());
        assertNotNull(SaveSession.getInstance().getOriginalBitmap());
    }
}
