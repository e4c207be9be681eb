package com.seldaro.makeupcore.glide;

import com.seldaro.library.camera.R;

import makeup.image.request.h;

/**
 * Builds shared request options in which one resource id fills the error, placeholder and fallback
 * slots.
 */
public class ImageOptions {

    public static h defaultOptions() {
        return optionsForSize(R.dimen.notification_content_margin_start);
    }

    public static h optionsForSize(int size) {
        return optionsWithMargins(size, size, size);
    }

    /**
     * The parameter names do not match the setter order: a, c, b receive error, placeholder and
     * fallback ids as passed.
     */
    public static h optionsWithMargins(int errorResourceId, int placeholderResourceId, int fallbackResourceId) {
        return new h()
                .h()
                .a(errorResourceId)
                .c(placeholderResourceId)
                .b(fallbackResourceId);
    }

    /**
     * The same as defaultOptions except that it starts with l() instead of h().
     */
    public static h placeholderOptions() {
        return new h()
                .l()
                .a(R.dimen.notification_content_margin_start)
                .c(R.dimen.notification_content_margin_start)
                .b(R.dimen.notification_content_margin_start);
    }
}
