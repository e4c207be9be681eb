/*
 * Makes sure the app's external files folder exists at start. A missing folder is created; if
 * mkdirs fails, that is only logged, together with the device model.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

import java.io.File;

/**
 * Platform setup at start: the app's folder for saved photos.
 */
public final class PlatformInitializer {
    private PlatformInitializer() {
    }

    public static void initialize(Application application) {
        File dir = application.getExternalFilesDir(null);
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            AppUtils.logInfo("Cannot create " + dir + " on " + Build.MODEL);
        }
    }
}
