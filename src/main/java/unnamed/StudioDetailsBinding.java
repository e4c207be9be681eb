/*
 * Holds the views of the studio detail screen: the shown media, a play button, delete and share
 * actions, a progress bar and the included toolbar. getRoot hands back the ConstraintLayout root.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the studio detail layout (activity_studio_details).
 */
public final class StudioDetailsBinding implements ViewProvider {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivDelete;
    /**
     * Main image of the item being shown.
     */
    public final AppCompatImageView ivDetailStudio;
    /**
     * Play overlay; the detail screen shows it only when the item is a video.
     */
    public final AppCompatImageView ivPlay;
    /**
     * The three share buttons sit inside layoutShare, so hiding that layout hides all of them at
     * once.
     */
    public final AppCompatImageView ivShareFb;
    public final AppCompatImageView ivShareInsta;
    public final AppCompatImageView ivShareMore;
    /**
     * The ConstraintLayouts of the action bar and of the share row group the action buttons.
     */
    public final ConstraintLayout layoutActionbar;
    public final ConstraintLayout layoutShare;
    /**
     * Progress bar shown while the item loads.
     */
    public final ProgressBar progressBar;
    /**
     * The included toolbar layout as its own ActivityBinding.
     */
    public final ActivityBinding toolbar;

    public StudioDetailsBinding(ConstraintLayout rootView, AppCompatImageView ivDelete,
                                AppCompatImageView ivDetailStudio, AppCompatImageView ivPlay,
                                AppCompatImageView ivShareFb, AppCompatImageView ivShareInsta,
                                AppCompatImageView ivShareMore, ConstraintLayout layoutActionbar,
                                ConstraintLayout layoutShare, ProgressBar progressBar, ActivityBinding toolbar) {
        // References are stored exactly as passed, with no null checks.
        this.rootView = rootView;
        this.ivDelete = ivDelete;
        this.ivDetailStudio = ivDetailStudio;
        this.ivPlay = ivPlay;
        this.ivShareFb = ivShareFb;
        this.ivShareInsta = ivShareInsta;
        this.ivShareMore = ivShareMore;
        this.layoutActionbar = layoutActionbar;
        this.layoutShare = layoutShare;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
