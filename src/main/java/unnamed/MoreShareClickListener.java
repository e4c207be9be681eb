/*
 * Logs the share-more click and hands the activity's file path and file type to
 * AppUtils.shareFile, with no target app chosen.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioDetailsActivity;

/**
 * Offers the detail screen's file to every app that takes its type.
 */
public final class MoreShareClickListener implements View.OnClickListener {
    public final StudioDetailsActivity activity;

    public MoreShareClickListener(StudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_STUDIO_DETAIL_SHARE_MORE");
        AppUtils.shareFile(activity, activity.filePath, activity.fileType);
    }
}
