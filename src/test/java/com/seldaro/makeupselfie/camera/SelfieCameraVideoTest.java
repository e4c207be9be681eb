/*
 * Records a video through recordVideo, waits for the share activity to be started, then builds
 * that activity itself from the very intent the camera screen sent, since Robolectric only records
 * starts. The SaveSession singleton carries the video path and the sound setting between the two
 * screens.
 */
package com.seldaro.makeupselfie.camera;

import static com.seldaro.makeupselfie.camera.CameraScreenDriver.await;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.click;
import static com.seldaro.makeupselfie.camera.CameraScreenDriver.recordVideo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldaro.makeupcamera.widget.CameraAnimationView;
import com.seldaro.makeupselfie.save.SaveSession;
import com.seldaro.makeupselfie.save.SelfieCameraShareActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * A long press on the shutter records a selfie video; on release the recording stops, the
 * video goes to the save screen, and that screen saves it without sound.
 */
public class SelfieCameraVideoTest extends SelfieScreenTestBase {
    @Test
    public void longPressRecordsAndOpensTheSaveScreen() {
        SelfieCameraFragment fragment = openScreen();
        SelfieCameraActivity activity = controller.get();
        CameraAnimationView shutter = activity.findViewById(R.id.camera_cav);
        // Clears any intent started while the screen opened, so the next one seen is the share
        // screen.
        shadowOf(activity).getNextStartedActivity();

        // Press and hold records; the release stops the recording and its file goes to the save
        // screen.
        recordVideo(fragment, shutter);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfieCameraShareActivity.class.getName(), save.getComponent().getClassName());
        File recorded = new File(SaveSession.getInstance().getVideoPath());
        // The recording must be a regular file with at least one byte.
        assertTrue("no video was recorded", recorded.isFile() && recorded.length() > 0);

        // The save screen saves it without sound.
        SelfieCameraShareActivity share = Robolectric.buildActivity(SelfieCameraShareActivity.class, save).setup().get();
        // One click on the voice button must leave sound disabled in the shared session.
        click(share.findViewById(R.id.selfie_camera_share_voice_iv));
        assertFalse(SaveSession.getInstance().isSoundEnabled());
        click(share.findViewById(R.id.selfie_camera_share_save_iv));
        // The save finishes outside the test's own call. await keeps running the looper until a
        // path is set and a file exists there.
        await(() -> share.getSavedPath() != null && new File(share.getSavedPath()).isFile());
        assertTrue(new File(share.getSavedPath()).length() > 0);
    }
}
