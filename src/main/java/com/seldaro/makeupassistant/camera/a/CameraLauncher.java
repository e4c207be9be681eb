/*
 * Starts AssistantCameraActivity from a live activity, bringing an existing instance to the top
 * instead of stacking a new one.
 */
package com.seldaro.makeupassistant.camera.a;

import android.app.Activity;
import android.content.Intent;

import com.seldaro.makeupassistant.camera.AssistantCameraActivity;

public class CameraLauncher {
    public static void start(Activity context, int requestCode) {
        // A null or finishing activity launches nothing.
        if (context == null || context.isFinishing()) {
            return;
        }

        Intent intent = new Intent(context, AssistantCameraActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Only a positive requestCode asks for a result; 0 or a negative value starts the activity
        // plainly.
        if (requestCode > 0) {
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
