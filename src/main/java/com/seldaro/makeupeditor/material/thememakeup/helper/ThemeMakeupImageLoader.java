/*
 * Loads theme makeup images into an ImageView through the project's ImageLoader wrapper:
 * thumbnails for recent and concrete items, and logos and covers for categories and concretes.
 * When a thumbnail address is empty, the image comes from a bundled asset whose path
 * ThemeMakeupLoader.getThumbnailPath builds from an id. The cover methods that take a
 * RoundProgressBar hand it to a ProgressBarListener so the bar follows that load. The two option
 * sets are built once as statics and shared by every call.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupcore.glide.progress.ProgressBarListener;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;

import com.bumptech.glide.request.RequestOptions;

public class ThemeMakeupImageLoader
{
    /**
     * Thumbnail and cover options are built from the same placeholder drawable, which also stands
     * in on error and for a missing address.
     */
    private static RequestOptions thumbnailRequest = ImageOptions.optionsForSize(R.drawable.core_image_placeholder);

    /**
     * Kept apart from thumbnailRequest although built the same way, so logos and covers use this
     * set and thumbnails use the other.
     */
    private static RequestOptions coverRequest = ImageOptions.optionsForSize(R.drawable.core_image_placeholder);

    public static void loadRecentMakeup(RecentMakeupConcrete concrete, ImageView imageView)
    {
        final String thumbnail = concrete.getThumbnail();

        // TextUtils.isEmpty treats null and "" alike, so either switches to the bundled asset
        // keyed by the concrete id; for an id "a1" the path is
        // "theme_makeup/thumbnails/asia/a1.jpg".
        if (TextUtils.isEmpty(thumbnail)) {
            String asset = ThemeMakeupLoader.getThumbnailPath(concrete.getConcreteId());
            ImageLoader.from(imageView).loadAsset(asset, thumbnailRequest);
        } else {
            // The cast makes the call resolve to the load overload that takes an Object.
            ImageLoader.from(imageView).load((Object) thumbnail, thumbnailRequest);
        }
    }

    public static void loadCategoryLogo(ThemeMakeupCategory category, ImageView imageView)
    {
        String logo = category.getLogo();
        ImageLoader.from(imageView).load((Object) logo, coverRequest);
    }

    public static void loadCategoryCover(ThemeMakeupCategory category, ImageView imageView, RoundProgressBar progressBar)
    {
        String cover = category.getCover();
        // Unlike loadCategoryLogo, this goes through loadPath with a listener, so the given
        // progress bar is tied to this cover's load.
        ImageLoader.from(imageView).loadPath(cover, coverRequest, new ProgressBarListener(progressBar));
    }

    public static void loadConcreteThumbnail(ThemeMakeupConcrete concrete, ImageView imageView)
    {
        // The none entry has no picture of its own: the view is cleared through ImageLoader first
        // and the fixed drawable is set last.
        if (ThemeMakeupManager.isNoneConcrete(concrete)) {
            ImageLoader.clear(imageView);
            imageView.setImageResource(com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.theme_makeup_concrete_none_shape);
        } else {
            String thumbnail = concrete.getThumbnail();

            if (TextUtils.isEmpty(thumbnail)) {
                // The fallback asset here is keyed by the makeup id, whereas loadRecentMakeup keys
                // it by the concrete id.
                String asset = ThemeMakeupLoader.getThumbnailPath(concrete.getMakeupId());
                ImageLoader.from(imageView).loadAsset(asset, thumbnailRequest);
            } else {
                ImageLoader.from(imageView).load((Object) thumbnail, thumbnailRequest);
            }
        }
    }

    public static void loadConcreteCover(ThemeMakeupConcrete concrete, ImageView imageView, RoundProgressBar progressBar)
    {
        String cover = concrete.getCover();
        ImageLoader.from(imageView).loadPath(cover, coverRequest, new ProgressBarListener(progressBar));
    }

    public static void loadConcreteCoverImage(ThemeMakeupConcrete concrete, ImageView imageView)
    {
        String cover = concrete.getCover();
        // Same cover as loadConcreteCover, but loaded without a progress listener, for callers
        // that have no progress bar.
        ImageLoader.from(imageView).load((Object) cover, coverRequest);
    }
}
