/*
 * Subclasses Glide's RequestManager so that the builders it hands out are GlideRequestBuilder
 * instances. as() is overridden to build a GlideRequestBuilder directly. The typed entry points,
 * such as asBitmap() and the load overloads, cast what the parent returns, which relies on the
 * parent building its builders through as(). Request options given to the manager are converted to
 * GlideRequestOptions before the parent stores them.
 */
package com.seldaro.makeupcore.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder)super.asBitmap();
    }

    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder)super.asGif();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder)super.asDrawable();
    }

    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder)super.asFile();
    }

    public GlideRequestBuilder<File> downloadOnly() {
        return (GlideRequestBuilder)super.downloadOnly();
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Uses the parent's glide and context fields and passes this manager as the builder's
        // owner; a load call still has to follow to set the model.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    public GlideRequestBuilder<Drawable> loadFile(File file) {
        return (GlideRequestBuilder)super.load(file);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object object) {
        return (GlideRequestBuilder)super.load(object);
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder)super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options that are already GlideRequestOptions are passed on as they are, without a copy.
        // Any other RequestOptions is merged into a fresh GlideRequestOptions through apply, and
        // that new object is what the parent receives.
        if (!(options instanceof GlideRequestOptions)) {
            options = (new GlideRequestOptions()).apply(options);
        }

        super.setRequestOptions(options);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return this.loadFile(file);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return this.asType(resourceClass);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object object) {
        return this.loadObject(object);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return this.loadString(string);
    }
}
