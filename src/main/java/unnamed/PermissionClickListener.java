/*
 * Handles a click on a permission screen in one of three ways. If read storage, write storage,
 * camera and record audio are all granted, it opens MainActivity and finishes this activity. If
 * the permanentlyDenied flag is set, it shows a dialog with settings and cancel buttons. Otherwise
 * it requests PermissionList.REQUIRED with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evririo.main.MainActivity;
import com.evririo.permission.FirstPermissionActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public final class PermissionClickListener implements View.OnClickListener {
    public final FirstPermissionActivity activity;


    public PermissionClickListener(FirstPermissionActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        FirstPermissionActivity firstPermissionActivity = this.activity;
        if (firstPermissionActivity.hasReadStoragePermission() && firstPermissionActivity.hasWriteStoragePermission() && firstPermissionActivity.hasCameraPermission() && firstPermissionActivity.hasRecordAudioPermission()) {
            firstPermissionActivity.startActivity(new Intent(firstPermissionActivity, MainActivity.class));
            // finish removes the permission screen from the back stack, so Back from MainActivity
            // does not return to it.
            firstPermissionActivity.finish();
        } else if (firstPermissionActivity.permanentlyDenied) {
            View dialogView = View.inflate(firstPermissionActivity, R.layout.dialog_settings_permission, null);
            DialogController.Builder builder = new DialogController.Builder(firstPermissionActivity);
            builder.setView(dialogView);
            // The builder is marked not cancelable. After show, outside touches are also set not
            // to cancel the dialog.
            builder.params.cancelable = false;
            DialogController dialog = builder.create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            // Each button listener receives both the activity and the shown dialog instance.
            dialogView.findViewById(R.id.btn_settings).setOnClickListener(new SettingsClickListener(firstPermissionActivity, dialog));
            dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(firstPermissionActivity, dialog));
        } else {
            String[] permissions = PermissionList.REQUIRED;
            // Requests only when the required set is not already held. Android reports the result
            // to the activity's onRequestPermissionsResult with request code 0.
            if (!PermissionUtils.hasPermissions(firstPermissionActivity, permissions)) {
                androidx.core.app.ActivityCompat.requestPermissions(firstPermissionActivity, permissions, 0);
            }
        }
    }
}
