/*
 * Requests the external storage write permission for a fragment and calls back once it is granted.
 * requestStoragePermission checks the grant, then either calls onGranted, asks the system with
 * request code 100, or shows a dialog that opens the app's settings page. The host must forward
 * results to onRequestPermissionsResult, which either grants or falls back to that dialog. The
 * requested flag carries state between calls so that a later refusal goes to settings instead of
 * asking again. The dialog is built once and reused, and cancelling it finishes the activity.
 */
package com.seldaro.makeupcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.SqlHelper;
import unnamed.StringResIds;

public class StoragePermissionHelper {

    private Fragment fragment;

    /**
     * Taken from the fragment at construction. It is used for the rationale check, the dialog and
     * the dialog's button actions.
     */
    private Activity activity;

    /**
     * Static accessor that the anonymous dialog listeners use to reach the activity.
     */
    public static Activity getActivity(StoragePermissionHelper storagePermissionHelper) {
        return storagePermissionHelper.activity;
    }



    public interface PermissionCallback {
        public void onGranted();
    }

    /**
     * May be null, and each call site checks it before invoking onGranted.
     */
    private PermissionCallback callback;

    private CommonAlertDialog dialog;

    /**
     * Set just before the first system prompt and never reset for the lifetime of this helper.
     */
    private boolean requested;


    public StoragePermissionHelper(Fragment fragment,  PermissionCallback callback) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        this.callback = callback;

    }


    public void requestStoragePermission() {
        Context context = BaseApplication.getApplication();
        boolean hasPackageGranted = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (hasPackageGranted) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                boolean shouldShowRational = ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE");

                // False both on first ask and after "don't ask again". Only a refusal after this
                // helper has asked goes to the settings dialog; the first ask shows the system prompt.
                if (!shouldShowRational && requested) {
                    showSettingsDialog();
                } else {
                    requested = true;
                    if (fragment != null) {
                        fragment.requestPermissions(new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        }, 100);

                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                        }, 100);

                    }
                }
            } else {
                // Below API 23 there is no runtime prompt here, so a missing grant goes straight
                // to the settings dialog.
                showSettingsDialog();
            }
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for other request codes are ignored, so the host can forward every result here.
        if (requestCode == 100) {
            // An empty grantResults array counts as a refusal and opens the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                showSettingsDialog();
            }
        }
    }

    public void showSettingsDialog() {

        // Built on first need and reused on later calls, so only show runs each time.
        if (dialog == null) {
            (dialog = new CommonAlertDialog.Builder(activity)
                    .setTitle(R.string.permission_alert_title)
                    .setMessage(StringResIds.permission_alert_message)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton(R.string.set_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system app details screen, using a uri of "package:"
                            // followed by the router's application id.
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse(SqlHelper.newStringBuilder("package:").append(AppModuleRouter.getApplicationId()).toString()));
                            getActivity(StoragePermissionHelper.this).startActivity(i);

                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .create()).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog finishes the hosting activity. Outside touches
                            // cannot cancel it, and the negative button has a null listener.
                            getActivity(StoragePermissionHelper.this).finish();
                        }
                    });
        }
        dialog.show();

    }

    public void dismissDialog() {
        // Does nothing if the dialog was never built. After dismissal the instance is kept for
        // reuse.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
