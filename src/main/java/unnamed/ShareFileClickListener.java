/*
 * Handles a studio row's share button: logs the tap, then hands the row's file path and type to
 * AppUtils.shareFile.
 */
package unnamed;

import android.view.View;

import java.io.File;

/**
 * A studio row's share button offers the file to the apps that take its type.
 */
public final class ShareFileClickListener implements View.OnClickListener {
    public final StudioAdapter adapter;
    public final File file;
    public final String type;

    public ShareFileClickListener(StudioAdapter adapter, File file, String type) {
        this.adapter = adapter;
        this.file = file;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Logged before sharing, so the event counts taps whether or not the share goes through.
        Analytics.getInstance().logEvent("CLK_STUDIO_SHARE");
        // The view's context is used for sharing, not the adapter.
        AppUtils.shareFile(view.getContext(), file.getPath(), type);
    }
}
