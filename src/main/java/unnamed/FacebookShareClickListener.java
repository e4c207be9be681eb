/*
 * Handles a share tap on the studio detail screen. After logging the click, it passes the
 * activity's file path and file type to AppUtils.shareToApp, with the Facebook package name and
 * the message for when that app is missing.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioDetailsActivity;

/**
 * Shares the detail screen's file to Facebook, or says that Facebook is not installed.
 */
public final class FacebookShareClickListener implements View.OnClickListener {
    public final StudioDetailsActivity activity;

    public FacebookShareClickListener(StudioDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_STUDIO_DETAIL_SHARE_FACEBOOK");
        AppUtils.shareToApp(activity, activity.filePath, "com.facebook.katana", "Facebook is not installed", activity.fileType);
    }
}
