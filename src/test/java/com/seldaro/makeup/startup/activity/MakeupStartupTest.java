package com.seldaro.makeup.startup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.evririo.main.MainActivity;
import com.evririo.studio.StudioActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Legacy start and deep links. */
@RunWith(RobolectricTestRunner.class)
public class MakeupStartupTest {

    /** Privacy statement, then the permission dialog, then (all granted) home. */
    @Test
    public void legacyStartAsksPrivacyAndPermissionsThenOpensHome() throws Exception {
        // Built without an intent, as a plain launch.
        MakeupStartupActivity activity = Robolectric.buildActivity(MakeupStartupActivity.class).setup().get();
        AlertDialog statement = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());
        statement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the privacy button's posted work run so the permission dialog is showing before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog permissions = ShadowDialog.getLatestDialog();
        assertTrue(permissions.isShowing());
        permissions.findViewById(R.id.btn_positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Pins the request code, which must match the one passed to onRequestPermissionsResult
        // below.
        assertEquals(100, request.requestCode);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Drains the queue so the wait below returns the next screen and not the permission
        // screen.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the system's permission screen
        }
        // All zeros, which equals PERMISSION_GRANTED for every requested permission.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(100, request.requestedPermissions, granted);

        // Reads the application's queue, not the activity's, so a start made through any context
        // is seen.
        Intent next = waitForStartedActivity(app);
        assertNotNull("home did not open", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** An app link (makeup://studio) skips the start screen's UI and opens the screen it names. */
    @Test
    public void appLinkOpensTheScreenItNames() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("makeup://studio"));
        link.setClass(RuntimeEnvironment.getApplication(), MakeupSchemeStartupActivity.class);
        MakeupSchemeStartupActivity activity = Robolectric.buildActivity(MakeupSchemeStartupActivity.class, link)
                .setup().get();
        // Read straight after setup without idling, so the studio screen must be started during
        // the activity's creation.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudioActivity.class.getName(), next.getComponent().getClassName());
        // The start screen calls finish after handing over to the studio screen.
        assertTrue(activity.isFinishing());
    }

    /**
     * Sleeps before idling so that background threads can post to the main looper first. It makes
     * at most 800 rounds, about 20 s of sleep, and returns null on timeout; callers turn that into
     * an assertion message.
     */
    static Intent waitForStartedActivity(Application app) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 800 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }
}
