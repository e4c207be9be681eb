/*
 * Checks that the selfie share screen saves a shot to disk exactly once. shot() builds a
 * before/after pair, and the test puts it into the SaveSession singleton before the activity is
 * built. The save click starts background work, and waitForSave polls the activity's reported path
 * while draining the main looper. The file's first bytes are then checked, and a second click must
 * leave the reported path unchanged.
 */
package com.seldaro.makeupselfie.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;

/**
 * After a shot the save session opens SelfieCameraShareActivity; its save button writes the
 * photo as a JPEG and the screen reports the saved path.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfieSaveShareTest {

    /**
     * Both bitmaps are 12x16 but filled with different colours, so original and result can be told
     * apart; the pair is flagged ready before it is handed to the session.
     */
    private static SaveSession.BitmapPair shot() {
        Bitmap original = Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888);
        original.eraseColor(Color.rgb(200, 80, 120));
        Bitmap result = Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888);
        result.eraseColor(Color.rgb(220, 120, 140));
        SaveSession.BitmapPair pair = new SaveSession.BitmapPair();
        pair.setOriginal(original);
        pair.setResult(result);
        pair.setReady(true);
        return pair;
    }

    /**
     * Polls at most 200 times with a 20 ms sleep each, about 4 s in all, and idles the main looper
     * each round so the posted result can run. Returns null on timeout, which the caller's
     * assertNotNull reports.
     */
    private static String waitForSave(SelfieCameraShareActivity activity) throws InterruptedException {
        // The save task runs on the app's executor and posts its result to the main looper.
        for (int i = 0; i < 200 && activity.getSavedPath() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity.getSavedPath();
    }

    @Test
    public void saveButtonWritesJpeg() throws Exception {
        // The pair must be in the session before setup(), because setup() runs the activity's
        // creation.
        SaveSession.getInstance().setBitmaps(shot());
        ActivityController<SelfieCameraShareActivity> controller =
                Robolectric.buildActivity(SelfieCameraShareActivity.class).setup();
        SelfieCameraShareActivity activity = controller.get();
        // No path is reported before the click, so any later path comes from this click.
        assertNull(activity.getSavedPath());

        activity.findViewById(R.id.selfie_camera_share_save_iv).performClick();
        String path = waitForSave(activity);

        assertNotNull("the save reported no path", path);
        File file = new File(path);
        assertTrue(file.isFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(2, in.read(head));
        }
        // The bytes FF D8 are the JPEG start-of-image marker, so this checks the content and not
        // only the file name.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);

        // A second click does not save again.
        activity.findViewById(R.id.selfie_camera_share_save_iv).performClick();
        // A single idle runs anything the second click posted; the reported path must still be the
        // first one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(path, activity.getSavedPath());
    }
}
