/*
 * Holds the views of the home layout in fields set once by the constructor: the root, the toolbar
 * buttons, the banners and feature area, the makeup look list, the native ad view and the bottom
 * menu. getRoot returns the root for the BaseViewBinding contract. Other classes read the fields
 * directly, as HomeNativeAdListener does with nativeAdView.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.superad.nativead.NativeAdView;

/**
 * Views of the home layout (activity_main).
 */
public final class MainActivityBinding implements BaseViewBinding {
    /**
     * The root view, which getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final LinearLayoutCompat galleryButton;
    public final AppCompatImageView settingButton;
    public final AppCompatTextView showAllButton;
    public final LinearLayoutCompat studioButton;
    public final AppCompatImageView takePhotoButton;
    public final AppCompatImageView vipButton;
    public final FrameLayout frameLayout;
    /**
     * Two banner images and a feature image; this class only stores them.
     */
    public final AppCompatImageView autumnBanner;
    public final AppCompatImageView dailyLookBanner;
    public final AppCompatImageView featureImage;
    public final AppCompatTextView makeupLookLabel;
    public final ConstraintLayout bottomMenu;
    public final ConstraintLayout featureLayout;
    public final ConstraintLayout toolbar;
    /**
     * HomeNativeAdListener sets the loaded ad on this view or hides it when loading fails.
     */
    public final NativeAdView nativeAdView;
    public final RecyclerView makeupLookList;
    public final ScrollView scrollView;
    /**
     * Typed as a plain View, unlike the other fields.
     */
    public final View captureAlignView;

    /**
     * Nineteen views arrive in field order; several share a type, so an argument swap compiles and
     * binds the wrong view.
     */
    public MainActivityBinding(ConstraintLayout rootView, LinearLayoutCompat galleryButton,
                               AppCompatImageView settingButton, AppCompatTextView showAllButton,
                               LinearLayoutCompat studioButton, AppCompatImageView takePhotoButton,
                               AppCompatImageView vipButton, FrameLayout frameLayout, AppCompatImageView autumnBanner,
                               AppCompatImageView dailyLookBanner, AppCompatImageView featureImage,
                               AppCompatTextView makeupLookLabel, ConstraintLayout bottomMenu,
                               ConstraintLayout featureLayout, ConstraintLayout toolbar, NativeAdView nativeAdView,
                               RecyclerView makeupLookList, ScrollView scrollView, View captureAlignView) {
        this.rootView = rootView;
        this.galleryButton = galleryButton;
        this.settingButton = settingButton;
        this.showAllButton = showAllButton;
        this.studioButton = studioButton;
        this.takePhotoButton = takePhotoButton;
        this.vipButton = vipButton;
        this.frameLayout = frameLayout;
        this.autumnBanner = autumnBanner;
        this.dailyLookBanner = dailyLookBanner;
        this.featureImage = featureImage;
        this.makeupLookLabel = makeupLookLabel;
        this.bottomMenu = bottomMenu;
        this.featureLayout = featureLayout;
        this.toolbar = toolbar;
        this.nativeAdView = nativeAdView;
        this.makeupLookList = makeupLookList;
        this.scrollView = scrollView;
        this.captureAlignView = captureAlignView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
