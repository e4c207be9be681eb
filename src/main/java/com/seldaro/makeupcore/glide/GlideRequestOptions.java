package com.seldaro.makeupcore.glide;

import android.graphics.Bitmap;

import makeup.image.Priority;
import makeup.image.load.resource.bitmap.DownsampleStrategy;
import makeup.image.request.h;

/**
 * Subclass of the library's option type; each override passes through to a typed method, so
 * chained calls keep returning GlideRequestOptions.
 */
public final class GlideRequestOptions extends h implements Cloneable {

    public GlideRequestOptions cloneCenterCrop() {
        // The cast relies on the parent returning this same object or a clone of it.
        return (GlideRequestOptions) super.i();
    }

    public GlideRequestOptions cloneCenterInside() {
        return (GlideRequestOptions) super.j();
    }

    public GlideRequestOptions cloneFitCenter() {
        return (GlideRequestOptions) super.k();
    }

    public GlideRequestOptions cloneCircleCrop() {
        return (GlideRequestOptions) super.l();
    }

    public GlideRequestOptions cloneOptionalFitCenter() {
        return (GlideRequestOptions) super.m();
    }

    public GlideRequestOptions cloneOptionalCenterCrop() {
        return (GlideRequestOptions) super.n();
    }

    public GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.d();
    }

    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.c(width, height);
    }

    public GlideRequestOptions applyOptions(makeup.image.request.a_2<?> options) {
        return (GlideRequestOptions) super.b(options);
    }

    /**
     * Overrides like this and the typed methods call each other in a loop: the typed method
     * reaches the parent through super, and the override only forwards. Calling the override from
     * the typed method instead would recurse without end.
     */
    @Override
    public makeup.image.request.a_2 a(float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    public makeup.image.request.a_2 a(int resId) {
        return placeholderResId(resId);
    }

    @Override
    public makeup.image.request.a_2 a(Class clazz) {
        return resourceClass(clazz);
    }

    @Override
    public makeup.image.request.a_2 a(Priority priority) {
        return priority(priority);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.c signature) {
        return signature(signature);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.d option, Object value) {
        return setOption(option, value);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.engine.h diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public makeup.image.request.a_2 a(makeup.image.load.h transformation) {
        return transform(transformation);
    }

    @Override
    public makeup.image.request.a_2 a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public makeup.image.request.a_2 a(boolean skip) {
        return skipMemoryCache(skip);
    }

    public GlideRequestOptions disallowAnimation() {
        return (GlideRequestOptions) super.g();
    }

    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.a(sizeMultiplier);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    /**
     * Generic so the value's type must match the option's declared type at compile time.
     */
    public <Y> GlideRequestOptions setOption(makeup.image.load.d<Y> option, Y value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public GlideRequestOptions transform(makeup.image.load.h<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    @Override
    public makeup.image.request.a_2 b(int resId) {
        return errorResId(resId);
    }

    @Override
    public makeup.image.request.a_2 b(makeup.image.request.a_2 options) {
        return applyOptions(options);
    }

    @Override
    public makeup.image.request.a_2 b(boolean toAnimationPool) {
        return useAnimationPool(toAnimationPool);
    }

    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.h();
    }

    public GlideRequestOptions resourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.a(clazz);
    }

    public GlideRequestOptions signature(makeup.image.load.c signature) {
        return (GlideRequestOptions) super.a(signature);
    }

    public GlideRequestOptions diskCacheStrategy(makeup.image.load.engine.h diskCacheStrategy) {
        return (GlideRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public makeup.image.request.a_2 c(int resId) {
        return fallbackResId(resId);
    }

    @Override
    public makeup.image.request.a_2 c(int width, int height) {
        return overrideSize(width, height);
    }

    /**
     * Java clone is sent to the library's own copy, so the result has this class and a copied
     * options state.
     */
    @Override
    public Object clone() {
        return cloneOptions();
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.a(skip);
    }

    @Override
    public makeup.image.request.a_2 d() {
        return cloneOptions();
    }

    @Override
    public makeup.image.request.a_2 d(int timeoutMs) {
        return overrideTimeout(timeoutMs);
    }

    public GlideRequestOptions placeholderResId(int resId) {
        return (GlideRequestOptions) super.a(resId);
    }

    public GlideRequestOptions useAnimationPool(boolean toAnimationPool) {
        return (GlideRequestOptions) super.b(toAnimationPool);
    }

    public GlideRequestOptions errorResId(int resId) {
        return (GlideRequestOptions) super.b(resId);
    }

    public GlideRequestOptions fallbackResId(int resId) {
        return (GlideRequestOptions) super.c(resId);
    }

    @Override
    public makeup.image.request.a_2 g() {
        return disallowAnimation();
    }

    public GlideRequestOptions overrideTimeout(int timeoutMs) {
        return (GlideRequestOptions) super.d(timeoutMs);
    }

    @Override
    public makeup.image.request.a_2 h() {
        return disallowHardwareConfig();
    }

    @Override
    public makeup.image.request.a_2 i() {
        return cloneCenterCrop();
    }

    @Override
    public makeup.image.request.a_2 j() {
        return cloneCenterInside();
    }

    @Override
    public makeup.image.request.a_2 k() {
        return cloneFitCenter();
    }

    @Override
    public makeup.image.request.a_2 l() {
        return cloneCircleCrop();
    }

    @Override
    public makeup.image.request.a_2 m() {
        return cloneOptionalFitCenter();
    }

    @Override
    public makeup.image.request.a_2 n() {
        return cloneOptionalCenterCrop();
    }
}
