package com.seldaro.makeupselfie.camera;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.awaitPreview;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.click;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.recordVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcamera.CameraFragmentBase;
import com.seldaro.makeupcamera.widget.CameraAnimationView;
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

import java.io.File;

/**
 * Job 4: a long press on the shutter records a selfie video; on release the recording stops, the
 * video goes to the save screen, and that screen saves it without sound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelfieCameraVideoTest {
    private ActivityController<SelfieCameraActivity> controller;

    @Before
    public void setUp() {
        CameraScreenDriver.setUpPhone();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowCamera.clearCameraInfo();
        // The save session outlives the screens; the next test starts without this one's shot.
        SaveSession.getInstance().release();
    }

    @Test
    public void longPressRecordsAndOpensTheSaveScreen() {
        controller = Robolectric.buildActivity(SelfieCameraActivity.class).setup();
        SelfieCameraActivity activity = controller.get();
        SelfieCameraFragment fragment = (SelfieCameraFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CameraFragmentBase.class.getSimpleName());
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);
        awaitPreview(fragment, shutter);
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
