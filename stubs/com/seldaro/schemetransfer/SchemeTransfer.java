// Stand-in for the scheme-transfer SDK (mtec:// links from pages): hands the link to Android as a VIEW intent.
package com.seldaro.schemetransfer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class SchemeTransfer {
    private static final SchemeTransfer INSTANCE = new SchemeTransfer();

    private SchemeTransfer() {
    }

    public static SchemeTransfer getInstance() {
        return INSTANCE;
    }

    /** Opens the link with whichever app handles it; false when none does. */
    public boolean processUri(Activity activity, Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
