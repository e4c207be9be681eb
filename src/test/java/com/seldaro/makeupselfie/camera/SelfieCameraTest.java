package com.seldaro.makeupselfie.camera;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.awaitPreview;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.click;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.drag;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.recordVideo;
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
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.renderarch.RenderPipelineTest;
import com.seldaro.library.renderarch.arch.input.camerainput.FrameCapturer;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupeditor.filter.util.FilterLoader;
import com.seldaro.makeupselfie.save.SaveSession;
import com.seldaro.makeupselfie.save.SelfieCameraShareActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * The selfie camera screen, opened as the app opens it on a phone with two cameras.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = RenderPipelineTest.ShadowRgbaImage.class)
public class SelfieCameraTest {
    private ActivityController<SelfieCameraActivity> controller;

    @Before
    public void setUp() {
        CameraScreenDriver.setUpPhone();
    }

    @After
    public void tearDown() {
        CameraScreenDriver.tearDownPhone(controller);
    }

    /** Opens the screen and waits for its preview. */
    private SelfieCameraFragment openScreen() {
        controller = Robolectric.buildActivity(SelfieCameraActivity.class).setup();
        SelfieCameraFragment fragment = (SelfieCameraFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(CameraFragmentBase.class.getSimpleName());
        assertNotNull(fragment);
        awaitPreview(fragment, controller.get().findViewById(R.id.camera_cav));
        return fragment;
    }

    /**
     * Job 1: the selfie camera screen opens its preview on the phone's camera, switches to the other
     * one, takes its settings (timer, fill light) from the more popup, opens the album and the
     * settings screen, and a tap on the shutter counts down, asks the render input for the photo and
     * hands the camera's next frame on to the share screen.
     */
    @Test
    public void previewSwitchSettingsAndShot() {
        SelfieCameraFragment fragment = openScreen();
        SelfieCameraActivity activity = controller.get();
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);

        // The preview opens on the facing the camera settings name.
        boolean front = fragment.camera.isFrontCameraOpened();
        assertEquals(front ? 1 : 0, ShadowCamera.getLastOpenedCameraId());

        // The switch button opens the other camera.
        click(activity.findViewById(R.id.camera_switch_camera_ibtn));
        await(() -> fragment.camera.isFrontCameraOpened() != front);
        awaitPreview(fragment, shutter);
        assertEquals(front ? 0 : 1, ShadowCamera.getLastOpenedCameraId());

        // The more button opens the settings popup: timer 3 s and the fill light.
        click(activity.findViewById(R.id.camera_more_ibtn));
        PopupWindow popup = ReflectionHelpers.getField(fragment, "settingsPopup");
        assertNotNull("the settings popup did not open", popup);
        View settings = popup.getContentView();
        CameraPrefs.setDelayMode(CamProperty.DelayMode.NORMAL);
        settings.findViewById(R.id.camera_later_ibtn).performClick();
        assertEquals(CamProperty.DelayMode.TIMING_3, CameraPrefs.getDelayMode());
        boolean light = CameraPrefs.isNeedFillLight();
        settings.findViewById(R.id.camera_light_ibtn).performClick();
        assertEquals(!light, CameraPrefs.isNeedFillLight());
        settings.findViewById(R.id.camera_more_setting_setting_ibtn).performClick();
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
        tap(shutter);
        assertTrue("the shutter did not start a shot", fragment.isBusy());
        FrameCapturer capturer = ReflectionHelpers.getField(fragment.effectRenderer.getInput(), "pipeline");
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
        assertFalse(FrameCapturer.getCapturing(capturer).get());
        assertNotNull("the photo did not reach the save step", SaveSession.getInstance().getResultBitmap());
        assertNotNull(SaveSession.getInstance().getOriginalBitmap());
    }

    /**
     * Job 2: in the beauty panel the user picks big eyes and slides its level, then picks a filter in
     * the filter tab and slides its level; both reach their renderers, and the shot taken then (a short
     * video) records them.
     */
    @Test
    public void beautyLevelReachesTheRendererAndTheRecord() {
        SelfieCameraFragment fragment = openScreen();
        SelfieCameraActivity activity = controller.get();
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);

        // The beauty button opens the beauty panel; big eyes is the third part, after the reset
        // entry, and the user slides its level to 80.
        click(activity.findViewById(R.id.camera_beauty_toggle_iv));
        RecyclerView parts = activity.findViewById(R.id.selfie_beauty_rv);
        click(parts.getChildAt(3));
        SeekBar level = activity.findViewById(R.id.camera_beauty_alpha_sb);
        drag(level, 0.8f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, level.getProgress());

        // The makeup renderer holds the new level for big eyes.
        Object renderer = ReflectionHelpers.getField(fragment, "stickerEffect");
        Map<CameraRealTimeMakeupManager.FaceLiftPart, Float> levels = ReflectionHelpers.getField(renderer, "faceLiftAlphas");
        assertEquals(0.8f, levels.get(CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE), 0.001f);

        // The filter tab lists the bundled filters after the original; the user picks the first
        // one (warm) and slides its level to 60.
        click(activity.findViewById(R.id.camera_filter_fl));
        RecyclerView filters = activity.findViewById(R.id.camera_filter_rv);
        await(() -> filters.getChildCount() > 1);
        click(filters.getChildAt(1));
        assertEquals(70, level.getProgress());
        drag(level, 0.6f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, level.getProgress());

        // The filter renderer holds the chosen filter's config and the new level.
        Object filterRenderer = ReflectionHelpers.getField(ReflectionHelpers.getField(fragment, "beautyEffect2"), "rtRenderer");
        assertEquals(FilterLoader.getConfigPath("warm"), ReflectionHelpers.getField(filterRenderer, "filterName"));
        assertEquals(0.6f, ReflectionHelpers.<Float>getField(filterRenderer, "filterAlpha"), 0.001f);

        // The shot taken now records the level with the others.
        recordVideo(fragment, shutter);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        int[] recorded = SaveSession.getInstance().getFacePoints();
        assertEquals(80, recorded[CameraRealTimeMakeupManager.FaceLiftPart.BIG_EYE.ordinal()]);
        assertEquals("warm", SaveSession.getInstance().getMakeupFilter().getFilterId());
        assertEquals(Integer.valueOf(60), SaveSession.getInstance().getMakeupFilter().getUserAlpha());
    }

    /**
     * Job 4: a long press on the shutter records a selfie video; on release the recording stops, the
     * video goes to the save screen, and that screen saves it without sound.
     */
    @Test
    public void longPressRecordsAndOpensTheSaveScreen() {
        SelfieCameraFragment fragment = openScreen();
        SelfieCameraActivity activity = controller.get();
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);
        shadowOf(activity).getNextStartedActivity();

        // Press and hold records; the release stops the recording and its file goes to the save
        // screen.
        recordVideo(fragment, shutter);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfieCameraShareActivity.class.getName(), save.getComponent().getClassName());
        File recorded = new File(SaveSession.getInstance().getVideoPath());
        assertTrue("no video was recorded", recorded.isFile() && recorded.length() > 0);

        // The save screen saves it without sound.
        SelfieCameraShareActivity share = Robolectric.buildActivity(SelfieCameraShareActivity.class, save).setup().get();
        click(share.findViewById(R.id.selfie_camera_share_voice_iv));
        assertFalse(SaveSession.getInstance().isSoundEnabled());
        click(share.findViewById(R.id.selfie_camera_share_save_iv));
        await(() -> share.getSavedPath() != null && new File(share.getSavedPath()).isFile());
        assertTrue(new File(share.getSavedPath()).length() > 0);
    }
}
