/*
 * Holds the views of the studio screen: the list of saved media, the empty layout with its selfie
 * button, a progress bar and the included toolbar. getRoot hands back the ConstraintLayout root.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the studio layout (activity_studio).
 */
public final class StudioBinding implements ViewProvider {
    public final ConstraintLayout rootView;
    /**
     * The button inside layoutEmpty; SelfieNowClickListener is the handler for it.
     */
    public final AppCompatTextView btnSelfieNow;
    public final LinearLayoutCompat layoutEmpty;
    /**
     * The list, the empty layout and the progress bar fill the same screen, and the studio shows
     * one of them at a time.
     */
    public final ProgressBar progressBar;
    public final RecyclerView rvStudio;
    /**
     * The included toolbar layout as its own ActivityBinding.
     */
    public final ActivityBinding toolbar;
    public final AppCompatTextView tvEntry;

    public StudioBinding(ConstraintLayout rootView, AppCompatTextView btnSelfieNow, LinearLayoutCompat layoutEmpty,
                         ProgressBar progressBar, RecyclerView rvStudio, ActivityBinding toolbar,
                         AppCompatTextView tvEntry) {
        // References are stored exactly as passed, with no null checks.
        this.rootView = rootView;
        this.btnSelfieNow = btnSelfieNow;
        this.layoutEmpty = layoutEmpty;
        this.progressBar = progressBar;
        this.rvStudio = rvStudio;
        this.toolbar = toolbar;
        this.tvEntry = tvEntry;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
