/*
 * Writes an 8x8 PNG into the cache and shares its file URI to the scheme start screen with
 * ACTION_SEND. The test then walks the privacy dialog and the permission dialog and grants what
 * was requested. It delivers the permission result by hand and waits, with MakeupStartupTest's
 * helper, for an editor screen from the com.seldaro.makeupsenior package.
 */
package com.seldaro.makeup.startup.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A photo shared from another app (file URI) goes through privacy and permissions into the editor. */
@RunWith(RobolectricTestRunner.class)
public class MakeupSchemeStartupShareTest {

    @Test
    public void sharedPhotoOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real encoded image, so the shared URI points at something that decodes.
            // Bitmap.compress ignores the quality argument for PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        // An explicit class, so no intent filter is consulted for ACTION_SEND.
        share.setClass(app, MakeupSchemeStartupActivity.class);
        MakeupSchemeStartupActivity activity = Robolectric.buildActivity(MakeupSchemeStartupActivity.class, share)
                .setup().get();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the privacy button, so the permission dialog exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog permissions = ShadowDialog.getLatestDialog();
        permissions.findViewById(R.id.btn_positive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Empties the queue of started activities so that waitForStartedActivity below only sees
        // the screen the start flow opens next.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the system's permission screen
        }
        // new int[n] is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every permission
        // reads as granted. Request code 100 is the one the legacy test asserts for this request.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[request.requestedPermissions.length]);

        Intent next = MakeupStartupTest.waitForStartedActivity(app);
        assertNotNull("the editor did not open", next);
        // A prefix check, so any activity in the editor package passes. The message shows the
        // class that opened instead.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith("com.seldaro.makeupsenior"));
    }
}
