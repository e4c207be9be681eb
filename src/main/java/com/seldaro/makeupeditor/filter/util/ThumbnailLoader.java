/*
 * Fills an ImageView with a filter's thumbnail: the "original" placeholder gets a plain resource,
 * a filter with a thumbnail URL is loaded from that URL, and one without is loaded from its
 * bundled asset path, both with a shared placeholder option.
 */
package com.seldaro.makeupeditor.filter.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.glide.ImageLoader;
import com.seldaro.makeupcore.glide.ImageOptions;
import com.seldaro.makeupeditor.filter.FilterManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import com.bumptech.glide.request.RequestOptions;

public class ThumbnailLoader {

    /**
     * Shared by both load branches, using the translucent white colour as the placeholder.
     */
    private static RequestOptions placeholder = ImageOptions.optionsForSize(R.color.white20);

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(MakeupFilter filter, ImageView imageView, boolean unselected) {
        if(FilterManager.isOriginal(filter)) {
            ImageLoader.clear(imageView);
            // The unselected flag only matters on this branch, choosing the translucent colour or
            // the none shape.
            imageView.setImageResource(unselected ? R.color.white20 : R.drawable.makeup_filter_none_shape);
            return;
        }
        String url = filter.getThumbnail();
        // A null or empty URL falls back to the asset path from FilterLoader,
        // makeup_filter/thumbnails/asia/ plus the id and ".jpg".
        if(TextUtils.isEmpty(url)) {
            String localPath = FilterLoader.getThumbnailPath(filter.getFilterId());
            ImageLoader.from(imageView).loadAsset(localPath, placeholder);
        } else {
            ImageLoader.from(imageView).load((Object) url, placeholder);
        }
    }
}
