/*
 * Drives the first-run permission screen under Robolectric. One test denies every requested
 * permission and follows the path to the system app-details settings. The other grants everything
 * before the screen opens and checks that it forwards to the main activity and closes. Both build
 * the activity through setup(), so it is created, started and resumed before any click.
 */
package com.evririo.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.evririo.main.MainActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PermissionList;

/** Allow asks for the permissions; denied for good offers the settings; all granted goes home. */
@RunWith(RobolectricTestRunner.class)
public class FirstPermissionActivityTest {
    @Test
    public void allowAsksThenOffersSettingsWhenDeniedForGood() {
        FirstPermissionActivity activity = Robolectric.buildActivity(FirstPermissionActivity.class).setup().get();
        activity.findViewById(R.id.btn_allow_permission).performClick();
        // Robolectric records the request instead of showing a system prompt. Its code must be 0,
        // because the answer is fed back below under the same code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(PermissionList.REQUIRED, request.requestedPermissions);

        // There are four results, one per requested permission, so this array's length has to
        // track PermissionList.REQUIRED.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The answer is delivered by hand under request code 0. Denying everything must leave the
        // activity flagged as permanently denied.
        activity.onRequestPermissionsResult(0, PermissionList.REQUIRED, denied);
        assertTrue(activity.permanentlyDenied);

        // After that flag is set, a second click does not request again. It shows a dialog, which
        // ShadowDialog reports as the latest one shown.
        activity.findViewById(R.id.btn_allow_permission).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_settings).performClick();
        // getNextStartedActivity pops the oldest intent not yet read, so this is the first
        // activity started by the settings button.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void allGrantedGoesHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the application before the activity is built, so the
        // screen forwards at startup without any click.
        shadowOf(app).grantPermissions(PermissionList.REQUIRED);
        FirstPermissionActivity activity = Robolectric.buildActivity(FirstPermissionActivity.class).setup().get();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // isFinishing confirms that the permission screen removed itself after forwarding.
        assertTrue(activity.isFinishing());
    }
}
