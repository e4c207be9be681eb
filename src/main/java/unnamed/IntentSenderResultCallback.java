/*
 * Handles a result from the activity result API. On RESULT_OK it shows a short toast and posts a
 * DeleteMediaEvent on the default EventBus; any other result, such as a cancel, does nothing.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of the system's delete confirmation: when the user allowed it, the studio is told that
 * the file is gone.
 */
public final class IntentSenderResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Activity activity;

    public IntentSenderResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(activity, "Delete Success!", Toast.LENGTH_SHORT).show();
            // The event goes to the default bus, so only subscribers registered on that bus
            // receive it.
            EventBus.getDefault().post(new DeleteMediaEvent());
        }
    }
}
