// Stand-in for PermissionCompat, an outside helper that is not served: asks for runtime permissions through androidx's ActivityCompat.
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
