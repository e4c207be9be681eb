/*
 * Static permission helpers: one checks the current grants, one reads the results of a request,
 * and one asks whether any rationale should be shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Permission checks of the start screens.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /**
     * Stops at the first permission that is not granted. An empty array returns true, since
     * nothing is missing.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when there is at least one result and every one is granted. */
    public static boolean isAllGranted(int[] grantResults) {
        // Without this check, an empty array would pass the loop and return true.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the system would still explain at least one of the permissions. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns on the first permission that needs a rationale; an empty array gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
