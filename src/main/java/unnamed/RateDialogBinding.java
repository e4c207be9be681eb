/*
 * Holds the views of one rate dialog layout as fields. getRoot returns the outer FrameLayout
 * rootView, which is a separate field from rootLayout.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.willy.ratingbar.ScaleRatingBar;

/**
 * Views of the rate dialog layout (dialog_rate).
 */
public final class RateDialogBinding implements ViewProvider {
    public final FrameLayout rootView;
    /**
     * The two actions are btNotNow, a plain TextView, and btRate, an AppCompatTextView.
     */
    public final TextView btNotNow;
    public final AppCompatTextView btRate;
    public final View centerGuide;
    public final AppCompatImageView ivTop;
    public final View outside;
    public final TextView rateDesc;
    /**
     * A ScaleRatingBar from the willy ratingbar library.
     */
    public final ScaleRatingBar ratingBar;
    public final FrameLayout rootLayout;
    public final TextView textView;

    /**
     * Each argument is stored as given, with no lookup and no null check.
     */
    public RateDialogBinding(FrameLayout rootView, TextView btNotNow, AppCompatTextView btRate, View centerGuide,
                             AppCompatImageView ivTop, View outside, TextView rateDesc, ScaleRatingBar ratingBar,
                             FrameLayout rootLayout, TextView textView) {
        this.rootView = rootView;
        this.btNotNow = btNotNow;
        this.btRate = btRate;
        this.centerGuide = centerGuide;
        this.ivTop = ivTop;
        this.outside = outside;
        this.rateDesc = rateDesc;
        this.ratingBar = ratingBar;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
