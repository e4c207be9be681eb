/*
 * A Runnable that hides the guide view and records in the app preferences, under is_show_guide_sf,
 * that the guide has been shown.
 */
package unnamed;

import android.view.View;

import com.evririo.views.GuideView;

/**
 * Hides the guide once it has been seen and remembers that it was shown.
 */
public final class GuideHider implements Runnable {
    public final GuideView guideView;

    public GuideHider(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.setVisibility(View.GONE);
        // Without an AppPrefs instance, the view still hides but nothing is stored.
        if (AppPrefs.instance != null) {
            AppPrefs.instance.preferences.edit().putBoolean("is_show_guide_sf", true).apply();
        }
    }
}
