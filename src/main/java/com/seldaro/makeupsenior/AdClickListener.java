/*
 * Opens the current theme's ad link when the ad image is tapped. The theme is read through the
 * activity's static accessor on each click. After the view intent starts, the click is reported to
 * analytics.
 */
package com.seldaro.makeupsenior;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final BeautyMakeupActivity activity;

    public AdClickListener(BeautyMakeupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until applyConcrete has set a theme with a non-empty ad URL. The theme
        // is read again for each field rather than held in a local.
        if (BeautyMakeupActivity.getThemeMakeup(activity) != null &&
                !TextUtils.isEmpty(BeautyMakeupActivity.getThemeMakeup(activity).getAdUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(BeautyMakeupActivity.getThemeMakeup(activity).getAdUrl()));
            activity.startActivity(intent);
            MakeupAnalytics.reportAdClick(BeautyMakeupActivity.getThemeMakeup(activity).getAdPic(),
                    BeautyMakeupActivity.getThemeMakeup(activity).getMakeupId(),
                    BeautyMakeupActivity.getThemeMakeup(activity).getAdType());
        }
    }
}
