/*
 * Builds Glide RequestOptions that put one drawable resource in the error, placeholder and
 * fallback slots; defaultOptions and placeholderOptions both use core_image_placeholder. Each call
 * returns a new RequestOptions, so a caller can chain further options without affecting other
 * callers.
 */
package com.seldaro.makeupcore.glide;

import com.bumptech.glide.request.RequestOptions;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;


public class ImageOptions {

    public static RequestOptions defaultOptions() {
        return optionsForSize(R.drawable.core_image_placeholder);
    }

    /**
     * The int is used as a drawable resource id, not a size: optionsForSize(id) equals
     * optionsWithMargins(id, id, id), so one drawable covers loading, failure and a null model.
     */
    public static RequestOptions optionsForSize(int size) {
        return optionsWithMargins(size, size, size);
    }

    /**
     * Each id goes to the slot its parameter names.
     */
    public static RequestOptions optionsWithMargins(int errorResourceId, int placeholderResourceId, int fallbackResourceId) {
        return new RequestOptions()
                .disallowHardwareConfig()
                .error(errorResourceId)
                .placeholder(placeholderResourceId)
                .fallback(fallbackResourceId);
    }

    /**
     * The same as defaultOptions except that it starts with circleCrop() instead of
     * disallowHardwareConfig().
     */
    public static RequestOptions placeholderOptions() {
        return new RequestOptions()
                .circleCrop()
                .error(R.drawable.core_image_placeholder)
                .placeholder(R.drawable.core_image_placeholder)
                .fallback(R.drawable.core_image_placeholder);
    }
}
