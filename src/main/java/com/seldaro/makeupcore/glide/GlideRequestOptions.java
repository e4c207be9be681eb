/*
 * RequestOptions subclass whose chaining methods keep returning GlideRequestOptions. Each override
 * (placeholder, error, fallback, decode, set, apply, override, clone, dontAnimate, timeout and the
 * crop and fit transforms) forwards to a public method with another name. That method calls the
 * RequestOptions version through super and casts the result back. The cast depends on the base
 * returning this object or a clone of it, and a clone keeps the runtime class. Calls made through
 * a plain RequestOptions reference therefore reach the same super calls.
 */
package com.seldaro.makeupcore.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Calls the base centerCrop on this object; any copying is decided by the base class. The
     * centerCrop override further down routes here, so both names give the same result.
     */
    public GlideRequestOptions cloneCenterCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public GlideRequestOptions cloneCenterInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    public GlideRequestOptions cloneFitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    public GlideRequestOptions cloneCircleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    public GlideRequestOptions cloneOptionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    public GlideRequestOptions cloneOptionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    /**
     * super.clone yields an object of the same runtime class, so the cast holds. Because clone()
     * is overridden to land here, every clone call, including one made through a RequestOptions
     * reference, ends in this method.
     */
    public GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Reached from the override of override, so both names apply the same target size.
     */
    public GlideRequestOptions overrideSize(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    /**
     * The override forwards to placeholderResId, which calls super directly; if the alias called
     * placeholder instead, the two would call each other forever. error, fallback, decode, set,
     * apply, override, clone, timeout and dontAnimate follow the same pattern.
     */
    @Override
    public GlideRequestOptions placeholder(int resId) {
        return placeholderResId(resId);
    }

    @Override
    public GlideRequestOptions decode(Class<?> clazz) {
        return resourceClass(clazz);
    }

    /**
     * Forwards to setOption so the typed return survives generic option setting.
     */
    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return setOption(option, value);
    }

    public GlideRequestOptions disallowAnimation() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    /**
     * Not marked as an override; it only narrows the return type and goes straight to super, as do
     * priority, transform, downsample, signature, diskCacheStrategy and skipMemoryCache.
     */
    public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public <Y> GlideRequestOptions setOption(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions error(int resId) {
        return errorResId(resId);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> options) {
        return applyOptions(options);
    }

    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Target of the decode override; it calls the base decode, so both names set the same resource
     * class.
     */
    public GlideRequestOptions resourceClass(Class<?> clazz) {
        return (GlideRequestOptions) super.decode(clazz);
    }

    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions fallback(int resId) {
        return fallbackResId(resId);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return overrideSize(width, height);
    }

    @Override
    public GlideRequestOptions clone() {
        return cloneOptions();
    }

    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * The timeout override forwards to overrideTimeout, which passes milliseconds unchanged to the
     * base timeout.
     */
    @Override
    public GlideRequestOptions timeout(int timeoutMs) {
        return overrideTimeout(timeoutMs);
    }

    public GlideRequestOptions placeholderResId(int resId) {
        return (GlideRequestOptions) super.placeholder(resId);
    }

    public GlideRequestOptions useAnimationPool(boolean toAnimationPool) {
        return (GlideRequestOptions) super.useAnimationPool(toAnimationPool);
    }

    public GlideRequestOptions errorResId(int resId) {
        return (GlideRequestOptions) super.error(resId);
    }

    public GlideRequestOptions fallbackResId(int resId) {
        return (GlideRequestOptions) super.fallback(resId);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return disallowAnimation();
    }

    public GlideRequestOptions overrideTimeout(int timeoutMs) {
        return (GlideRequestOptions) super.timeout(timeoutMs);
    }

    /**
     * Each of these transform overrides maps to its clone-prefixed alias, which applies the base
     * transform to this object.
     */
    @Override
    public GlideRequestOptions centerCrop() {
        return cloneCenterCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return cloneCenterInside();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return cloneFitCenter();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return cloneCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return cloneOptionalFitCenter();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return cloneOptionalCenterCrop();
    }
}
