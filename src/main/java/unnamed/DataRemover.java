/*
 * Static front for three AppUtils calls: a version check, a direct file removal, and a media-store
 * deletion that needs an activity, a result launcher and the media id.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

/**
 * Removes a saved studio file: from Android 11 through the media store, which asks the user first,
 * before that by deleting the file itself.
 */
public final class DataRemover {
    public static boolean canUseStore() {
        return AppUtils.isAndroid11OrLater();
    }

    public static void remove(Context context, String path) {
        AppUtils.removeFile(context, path);
    }

    /**
     * The launcher receives the outcome of the system's confirmation prompt, so the calling screen
     * learns the result there.
     */
    public static void removeFromStore(HostActivity activity, String path, ActivityResultLauncher<IntentSenderRequest> launcher, String mediaId) {
        AppUtils.deleteMediaFile(activity, path, launcher, mediaId);
    }
}
