/*
 * Glide app module that puts Glide's disk cache in the app's internal cache directory, then lets
 * the default AppGlideModule apply its own options.
 */
package com.seldaro.makeupcore.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public final class MakeupGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (builder != null) {
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context));
        }
        super.applyOptions(context, builder);
    }
}
