/*
 * Checks that the update dialog activity honours its force-update and download URL extras. When
 * forced, it ignores back, and its update button starts DownloadService with the same URL. When
 * not forced, back closes it.
 */
package com.melletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.makeup.service.download.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Update starts the download; a forced update cannot be dismissed. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Test
    public void forcedUpdateStartsDownloadAndStays() {
        // The URL is only compared, never fetched, because Robolectric records started services
        // instead of running them.
        Intent intent = new Intent()
                .putExtra("extra_force_update", true)
                .putExtra("extra_download_url", "http://127.0.0.1:1/app.apk");
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class, intent).setup().get();
        // With extra_force_update set to true, back must be ignored.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.bt_update).performClick();
        Intent service = shadowOf(dialog).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The URL must reach the service unchanged under EXTRA_KEY_DOWNLOAD_URL.
        assertEquals("http://127.0.0.1:1/app.apk", service.getStringExtra("EXTRA_KEY_DOWNLOAD_URL"));
        // The dialog is still not finishing after starting the download, so a forced update keeps
        // it in front.
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void optionalUpdateCloses() {
        // With no extras, force update reads as false and back closes the dialog.
        UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class).setup().get();
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }
}
