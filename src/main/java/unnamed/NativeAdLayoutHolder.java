/*
 * Holds the views of an inflated native ad layout and returns its root constraint layout from
 * getRoot.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.superad.nativead.NativeAdView;

public final class NativeAdLayoutHolder implements ViewProvider {
    public final AppCompatImageView adChoicesView;
    public final ConstraintLayout bodyLayout;
    public final ConstraintLayout extraLayout;
    public final AppCompatImageView extraImageView;
    public final ConstraintLayout footerLayout;
    public final AppCompatImageView mainImageView;
    public final ConstraintLayout mediaLayout;
    public final NativeAdView nativeAdView;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments of the same type are told apart only by position, so the order must match the
     * caller's layout. The first constraint layout becomes the root, and the first three image
     * views become the main, AdChoices and extra images. The second, fourth, fifth and sixth
     * constraint layouts become the body, media, extra and footer layouts.
     */
    public NativeAdLayoutHolder(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView6, AppCompatImageView appCompatImageView7, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, NativeAdView nativeAdView, TextView textView, TextView textView2, TextView textView3, TextView textView4, AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.mainImageView = appCompatImageView;
        this.adChoicesView = appCompatImageView2;
        this.extraImageView = appCompatImageView3;
        this.bodyLayout = constraintLayout2;
        this.mediaLayout = constraintLayout4;
        this.extraLayout = constraintLayout5;
        this.footerLayout = constraintLayout6;
        this.nativeAdView = nativeAdView;
    }

    @Override // unnamed.ViewProvider
    public View getRoot() {
        return this.rootLayout;
    }
}
