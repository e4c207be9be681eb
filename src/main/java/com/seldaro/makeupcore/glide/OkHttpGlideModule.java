package com.seldaro.makeupcore.glide;

import android.content.Context;

import com.seldaro.makeupcore.glide.progress.ProgressManager;

import java.io.InputStream;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

/**
 * Swaps the network loader for GlideUrl keys to an OkHttp loader whose client
 * reports download progress.
 */
public class OkHttpGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // b(...) is called after the parent setup, so this registration comes after anything the
        // parent registered.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getClient()));
    }
}
