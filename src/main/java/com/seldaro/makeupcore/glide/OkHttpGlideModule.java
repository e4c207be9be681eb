package com.seldaro.makeupcore.glide;

import android.content.Context;

import com.seldaro.makeupcore.glide.progress.ProgressManager;

import java.io.InputStream;

import makeup.image.Registry;
import makeup.image.e_2;

/**
 * Swaps the network loader for keys of type makeup.image.load.b.g to an OkHttp loader whose client
 * reports download progress.
 */
public class OkHttpGlideModule extends makeup.image.d.d {
    @Override
    public void a(Context context, e_2 imageRequestManager, Registry registry) {
        super.a(context, imageRequestManager, registry);
        // b(...) is called after the parent setup, so this registration comes after anything the
        // parent registered.
        registry.b(makeup.image.load.b.g.class, InputStream.class, new makeup.image.integration.okhttp3.c.a(ProgressManager.getClient()));
    }
}
