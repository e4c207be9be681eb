/*
 * Handles the update dialog's button. It logs the click, then either starts a download or opens
 * the store page, and closes the dialog unless the update is forced.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

import com.melletia.UpdateDialog;
import com.seldaro.makeup.service.download.DownloadService;

/**
 * Update: downloads the new version named by the dialog's intent ("extra_download_url") and lets
 * the download service hand it to the installer; without a download address the store page
 * opens. A forced update keeps the dialog open.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;

    public UpdateClickListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_UPDATE");
        String url = dialog.getIntent().getStringExtra("extra_download_url");
        if (TextUtils.isEmpty(url)) {
            AppUtils.openPlayStore(dialog, dialog.getPackageName());
        } else {
            // External app storage is preferred, and internal files are used when
            // getExternalFilesDir returns null. The separator is appended so the service receives
            // a folder path ending in it.
            String dir = dialog.getExternalFilesDir(null) == null
                    ? dialog.getFilesDir().getAbsolutePath() : dialog.getExternalFilesDir(null).getAbsolutePath();
            DownloadService.startDownloadDefault(dialog, url, dir + File.separator);
        }
        if (!dialog.forceUpdate) {
            dialog.finish();
        }
    }
}
