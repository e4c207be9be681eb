package com.seldaro.makeupcore.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import makeup.image.c.h;
import makeup.image.c.m;
import makeup.image.e_2;
import makeup.image.i;

/**
 * Typed request manager: factory methods return GlideRequestBuilder, and the raw parent overrides
 * route back to them.
 */
public class GlideRequestManager extends i {
    public GlideRequestManager(e_2 ImageRequestManager, h lifecycle, m treeNode, Context context) {
        super(ImageRequestManager, lifecycle, treeNode, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder)super.c();
    }

    public GlideRequestBuilder<makeup.image.load.resource.d.c> asGif() {
        return (GlideRequestBuilder)super.d();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder)super.e();
    }

    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder)super.f();
    }

    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder)super.g();
    }

    /**
     * Builds the builder directly instead of through super, passing this manager and the parent's
     * fields a and b.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        return (GlideRequestBuilder)super.a(file);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object object) {
        return (GlideRequestBuilder)super.a(object);
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder)super.a(string);
    }

    /**
     * Any options object that is not already a GlideRequestOptions is wrapped in a new one before
     * it is stored, so the stored options are always of the subclass type.
     */
    @Override
    public void a(makeup.image.request.h options) {
        if (!(options instanceof GlideRequestOptions)) {
            options = (new GlideRequestOptions()).a(options);
        }

        super.a(options);
    }

    @Override
    public makeup.image.h c() {
        return this.asBitmap();
    }

    @Override
    public makeup.image.h d() {
        return this.asGif();
    }

    @Override
    public makeup.image.h e() {
        return this.asDrawable();
    }

    @Override
    public makeup.image.h f() {
        return this.asFile();
    }

    @Override
    public makeup.image.h g() {
        return this.downloadOnly();
    }

    @Override
    public makeup.image.h a(File file) {
        return this.loadFile(file);
    }

    @Override
    public makeup.image.h a(Class resourceClass) {
        return this.asType(resourceClass);
    }

    @Override
    public makeup.image.h a(Object object) {
        return this.loadObject(object);
    }

    @Override
    public makeup.image.h a(String string) {
        return this.loadString(string);
    }
}
