package com.seldaro.makeupcore.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import makeup.image.Priority;
import makeup.image.e_2;
import makeup.image.h;
import makeup.image.i;
import makeup.image.j;
import makeup.image.load.resource.bitmap.DownsampleStrategy;

/**
 * Typed wrapper over the image request builder h: every parent method is overridden to return this
 * subclass, so chained calls keep the GlideRequestBuilder type and its named methods.
 */
public class GlideRequestBuilder<TranscodeType> extends h implements Cloneable {
    public GlideRequestBuilder(e_2 imageRequestManager, i imageRequestManagerBase, Class transcodeClass, Context context) {
        super(imageRequestManager, imageRequestManagerBase, transcodeClass, context);
    }

    /**
     * Each named method delegates to the parent's single-letter method and casts; the cast holds
     * only while the parent returns this instance or a copy built through this class.
     */
    public GlideRequestBuilder<TranscodeType> asGifOptionsCopy() {
        return (GlideRequestBuilder)super.g();
    }

    public GlideRequestBuilder<TranscodeType> dontAnimateCopy() {
        return (GlideRequestBuilder)super.h();
    }

    public GlideRequestBuilder<TranscodeType> dontTransitionCopy() {
        return (GlideRequestBuilder)super.i();
    }

    public GlideRequestBuilder<TranscodeType> centerCropCopy() {
        return (GlideRequestBuilder)super.j();
    }

    public GlideRequestBuilder<TranscodeType> fitCenterCopy() {
        return (GlideRequestBuilder)super.k();
    }

    public GlideRequestBuilder<TranscodeType> optionalFitCenterCopy() {
        return (GlideRequestBuilder)super.l();
    }

    /**
     * Named entry point for the parent's a(); clone(), a() and d() all route here.
     */
    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder)super.a();
    }

    /**
     * Overloads of the parent's a(...) are told apart only by parameter type, so each named
     * wrapper must pass an argument of the exact type to reach the intended overload.
     */
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder)super.a(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder)super.a(file);
    }

    public GlideRequestBuilder<TranscodeType> transcodeOptions(Class<?> resourceClass) {
        return (GlideRequestBuilder)super.a(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object object) {
        return (GlideRequestBuilder)super.a(object);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder)super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> priorityOption(Priority priority) {
        return (GlideRequestBuilder)super.a(priority);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(h<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder)super.a(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> transitionOption(j<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder)super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(makeup.image.load.c diskCacheStrategy) {
        return (GlideRequestBuilder)super.a(diskCacheStrategy);
    }

    /**
     * The generic Y ties the value's type to the option's declared type at compile time; the raw
     * override further down drops that check.
     */
    public <Y> GlideRequestBuilder<TranscodeType> setOption(makeup.image.load.d<Y> option, Y value) {
        return (GlideRequestBuilder)super.a(option, value);
    }

    public GlideRequestBuilder<TranscodeType> engineOption(makeup.image.load.engine.h diskCacheStrategy) {
        return (GlideRequestBuilder)super.a(diskCacheStrategy);
    }

    public GlideRequestBuilder<TranscodeType> transform(makeup.image.load.h<Bitmap> transformation) {
        return (GlideRequestBuilder)super.a(transformation);
    }

    public GlideRequestBuilder<TranscodeType> downsampleOption(DownsampleStrategy option) {
        return (GlideRequestBuilder)super.a(option);
    }

    public GlideRequestBuilder<TranscodeType> applyOptions(makeup.image.request.a_2<?> options) {
        return (GlideRequestBuilder)super.a(options);
    }

    /**
     * listenerOption goes to the parent's a(listener) and requestListener to b(listener); the two
     * are separate parent methods and are kept apart.
     */
    public GlideRequestBuilder<TranscodeType> listenerOption(makeup.image.request.g<TranscodeType> listener) {
        return (GlideRequestBuilder)super.a(listener);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryOption(boolean skipMemoryCache) {
        return (GlideRequestBuilder)super.a(skipMemoryCache);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder)super.c(overrideWidth, overrideHeight);
    }

    public GlideRequestBuilder<TranscodeType> requestListener(makeup.image.request.g<TranscodeType> listener) {
        return (GlideRequestBuilder)super.b(listener);
    }

    /**
     * Cloneable is satisfied by the builder's own copy rather than Object.clone, so fields are
     * copied however the parent's a() copies them.
     */
    @Override
    public Object clone() {
        return this.copyBuilder();
    }

    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestBuilder)super.b(onlyRetrieveFromCache);
    }

    public GlideRequestBuilder<TranscodeType> errorPlaceholderId(int errorId) {
        return (GlideRequestBuilder)super.a(errorId);
    }

    public GlideRequestBuilder<TranscodeType> placeholderId(int placeholderId) {
        return (GlideRequestBuilder)super.b(placeholderId);
    }

    public GlideRequestBuilder<TranscodeType> fallbackId(int fallbackId) {
        return (GlideRequestBuilder)super.c(fallbackId);
    }

    public GlideRequestBuilder<TranscodeType> priorityLevel(int priority) {
        return (GlideRequestBuilder)super.d(priority);
    }

    /**
     * The overrides below turn parent calls back into the named methods. Each named method calls
     * super, never this, so the two sets do not recurse into each other.
     */
    @Override
    public h a() {
        return this.copyBuilder();
    }

    @Override
    public makeup.image.request.a_2 a(float sizeMultiplier) {
        return this.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public h a(File file) {
        return this.loadFile(file);
    }

    @Override
    public makeup.image.request.a_2 a(Class resourceClass) {
        return this.transcodeOptions(resourceClass);
    }

    @Override
    public h a(Object object) {
        return this.loadObject(object);
    }

    @Override
    public h a(String string) {
        return this.loadString(string);
    }

    @Override
    public makeup.image.request.a_2 a(Priority priority) {
        return this.priorityOption(priority);
    }

    @Override
    public h a(h thumbnailRequest) {
        return this.thumbnail(thumbnailRequest);
    }

    @Override
    public h a(j transitionOptions) {
        return this.transitionOption(transitionOptions);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.c diskCacheStrategy) {
        return this.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.d option, Object value) {
        return this.setOption(option, value);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.engine.h diskCacheStrategy) {
        return this.engineOption(diskCacheStrategy);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.h transformation) {
        return this.transform(transformation);
    }

    @Override
    public makeup.image.request.a_2 a(DownsampleStrategy option) {
        return this.downsampleOption(option);
    }

    @Override
    public h a(makeup.image.request.a_2 options) {
        return this.applyOptions(options);
    }

    @Override
    public h a(makeup.image.request.g listener) {
        return this.listenerOption(listener);
    }

    @Override
    public makeup.image.request.a_2 a(boolean skipMemoryCache) {
        return this.skipMemoryOption(skipMemoryCache);
    }

    @Override
    public h b(makeup.image.request.g listener) {
        return this.requestListener(listener);
    }

    @Override
    public makeup.image.request.a_2 a(int errorId) {
        return this.errorPlaceholderId(errorId);
    }

    @Override
    public makeup.image.request.a_2 b(int placeholderId) {
        return this.placeholderId(placeholderId);
    }

    /**
     * b(options) reuses applyOptions, which calls the parent's a(options), so the parent's own
     * b(options) is never reached from this class.
     */
    @Override
    public makeup.image.request.a_2 b(makeup.image.request.a_2 options) {
        return this.applyOptions(options);
    }

    @Override
    public makeup.image.request.a_2 b(boolean onlyRetrieveFromCache) {
        return this.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public makeup.image.request.a_2 c(int fallbackId) {
        return this.fallbackId(fallbackId);
    }

    @Override
    public makeup.image.request.a_2 c(int overrideWidth, int overrideHeight) {
        return this.overrideSize(overrideWidth, overrideHeight);
    }

    /**
     * d() with no arguments is another copy entry, the same as a() and clone().
     */
    @Override
    public makeup.image.request.a_2 d() {
        return this.copyBuilder();
    }

    @Override
    public makeup.image.request.a_2 d(int priority) {
        return this.priorityLevel(priority);
    }

    @Override
    public makeup.image.request.a_2 g() {
        return this.asGifOptionsCopy();
    }

    @Override
    public makeup.image.request.a_2 h() {
        return this.dontAnimateCopy();
    }

    @Override
    public makeup.image.request.a_2 i() {
        return this.dontTransitionCopy();
    }

    @Override
    public makeup.image.request.a_2 j() {
        return this.centerCropCopy();
    }

    @Override
    public makeup.image.request.a_2 k() {
        return this.fitCenterCopy();
    }

    @Override
    public makeup.image.request.a_2 l() {
        return this.optionalFitCenterCopy();
    }
}
