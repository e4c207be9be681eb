/*
 * Handles a share tap on the studio detail screen. After logging the click, it passes the
 * activity's file path and file type to AppUtils.shareToApp, with the Instagram package name and
 * the message for when that app is missing.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioDetailsActivity;

/**
 * Shares the detail screen's file to Instagram, or says that Instagram is not installed.
 */
public final class InstagramShareClickListener implements View.OnClickListener {
    public final StudioDetailsActivity activity;

    public InstagramShareClickListener(StudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_STUDIO_DETAIL_SHARE_INSTAGRAM");
        AppUtils.shareToApp(activity, activity.filePath, "com.instagram.android", "Instagram is not installed", activity.fileType);
    }
}
