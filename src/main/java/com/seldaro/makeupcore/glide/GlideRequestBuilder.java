/*
 * Subclasses Glide's RequestBuilder so that option calls keep returning this subclass for
 * chaining. Each @Override method here calls a separately named method, and that named method
 * calls the same-named parent method through super and casts the result back. For example,
 * centerCrop() calls dontTransitionCopy(), which runs super.centerCrop(), so callers get the
 * parent's behaviour whichever name they use. The class adds no state of its own, and all options
 * live in the parent.
 */
package com.seldaro.makeupcore.glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Passes all four arguments to the parent unchanged; GlideRequestManager.asType creates
     * builders this way and passes itself as the request manager.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Each named method delegates to the parent's method and casts; the cast holds
     * only while the parent returns this instance or a copy built through this class.
     */
    public GlideRequestBuilder<TranscodeType> asGifOptionsCopy() {
        return (GlideRequestBuilder)super.dontAnimate();
    }

    public GlideRequestBuilder<TranscodeType> dontAnimateCopy() {
        return (GlideRequestBuilder)super.disallowHardwareConfig();
    }

    public GlideRequestBuilder<TranscodeType> dontTransitionCopy() {
        return (GlideRequestBuilder)super.centerCrop();
    }

    public GlideRequestBuilder<TranscodeType> centerCropCopy() {
        return (GlideRequestBuilder)super.centerInside();
    }

    public GlideRequestBuilder<TranscodeType> fitCenterCopy() {
        return (GlideRequestBuilder)super.fitCenter();
    }

    public GlideRequestBuilder<TranscodeType> optionalFitCenterCopy() {
        return (GlideRequestBuilder)super.circleCrop();
    }

    /**
     * Named entry point for the parent's clone(); this class's clone() routes here.
     */
    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder)super.clone();
    }

    /**
     * sizeMultiplier, thumbnail, transform and onlyRetrieveFromCache keep the parent's names, so
     * they override it directly and go straight to super without a named forwarding pair.
     */
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequestBuilder)super.sizeMultiplier(sizeMultiplier);
    }

    public GlideRequestBuilder<TranscodeType> loadFile(File file) {
        return (GlideRequestBuilder)super.load(file);
    }

    public GlideRequestBuilder<TranscodeType> transcodeOptions(Class<?> resourceClass) {
        return (GlideRequestBuilder)super.decode(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object object) {
        return (GlideRequestBuilder)super.load(object);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder)super.load(string);
    }

    /**
     * Takes Glide's Priority enum; priorityLevel, which takes an int, sets a different option.
     */
    public GlideRequestBuilder<TranscodeType> priorityOption(Priority priority) {
        return (GlideRequestBuilder)super.priority(priority);
    }

    public GlideRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder)super.thumbnail(thumbnailRequest);
    }

    public GlideRequestBuilder<TranscodeType> transitionOption(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder)super.transition(transitionOptions);
    }

    /**
     * This overload of diskCacheStrategy is chosen by argument type: a Key lands here and becomes
     * the request signature through super.signature. A DiskCacheStrategy argument resolves to the
     * other overload, which goes to engineOption and sets the disk cache mode.
     */
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(Key diskCacheStrategy) {
        return (GlideRequestBuilder)super.signature(diskCacheStrategy);
    }

    /**
     * Y ties the value's type to the Option's type, so a mismatched value fails at compile time.
     */
    public <Y> GlideRequestBuilder<TranscodeType> setOption(Option<Y> option, Y value) {
        return (GlideRequestBuilder)super.set(option, value);
    }

    public GlideRequestBuilder<TranscodeType> engineOption(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder)super.diskCacheStrategy(diskCacheStrategy);
    }

    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder)super.transform(transformation);
    }

    public GlideRequestBuilder<TranscodeType> downsampleOption(DownsampleStrategy option) {
        return (GlideRequestBuilder)super.downsample(option);
    }

    /**
     * Merges the given option object into this builder through the parent's apply, which is how
     * options such as those from ImageOptions reach a request.
     */
    public GlideRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder)super.apply(options);
    }

    /**
     * listenerOption goes to the parent's listener(listener) and requestListener to
     * addListener(listener); the two are separate parent methods and are kept apart.
     */
    public GlideRequestBuilder<TranscodeType> listenerOption(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder)super.listener(listener);
    }

    public GlideRequestBuilder<TranscodeType> skipMemoryOption(boolean skipMemoryCache) {
        return (GlideRequestBuilder)super.skipMemoryCache(skipMemoryCache);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int overrideWidth, int overrideHeight) {
        return (GlideRequestBuilder)super.override(overrideWidth, overrideHeight);
    }

    public GlideRequestBuilder<TranscodeType> requestListener(RequestListener<TranscodeType> listener) {
        return (GlideRequestBuilder)super.addListener(listener);
    }

    /**
     * Cloneable is satisfied by the builder's own copy rather than Object.clone, so fields are
     * copied however the parent's clone() copies them.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return this.copyBuilder();
    }

    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (GlideRequestBuilder)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    /**
     * The id becomes the placeholder drawable through super.placeholder; placeholder(int) below
     * routes here.
     */
    public GlideRequestBuilder<TranscodeType> errorPlaceholderId(int errorId) {
        return (GlideRequestBuilder)super.placeholder(errorId);
    }

    /**
     * The id becomes the error drawable through super.error; error(int) below routes here.
     */
    public GlideRequestBuilder<TranscodeType> placeholderId(int placeholderId) {
        return (GlideRequestBuilder)super.error(placeholderId);
    }

    public GlideRequestBuilder<TranscodeType> fallbackId(int fallbackId) {
        return (GlideRequestBuilder)super.fallback(fallbackId);
    }

    /**
     * The int goes to super.timeout, so it sets the request timeout, not the load Priority.
     */
    public GlideRequestBuilder<TranscodeType> priorityLevel(int priority) {
        return (GlideRequestBuilder)super.timeout(priority);
    }

    /**
     * The overrides from here on only forward to the named methods above. Each named method must
     * call super, because calling this.load(file) from loadFile would bounce between the pair
     * until the stack overflows.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        return this.loadFile(file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return this.transcodeOptions(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object object) {
        return this.loadObject(object);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return this.loadString(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority priority) {
        return this.priorityOption(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return this.transitionOption(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key diskCacheStrategy) {
        // Resolves at compile time to the Key overload of diskCacheStrategy, which sets the
        // signature, not the disk cache mode.
        return this.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return this.setOption(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Goes to engineOption rather than to the Key overload of the same name, which would set a
        // signature instead.
        return this.engineOption(diskCacheStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy option) {
        return this.downsampleOption(option);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return this.applyOptions(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        return this.listenerOption(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return this.skipMemoryOption(skipMemoryCache);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return this.requestListener(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int errorId) {
        // Sets the placeholder drawable, passing the id through errorPlaceholderId to
        // super.placeholder.
        return this.errorPlaceholderId(errorId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int placeholderId) {
        // Sets the error drawable, passing the id through placeholderId to super.error.
        return this.placeholderId(placeholderId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> fallback(int fallbackId) {
        return this.fallbackId(fallbackId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        return this.overrideSize(overrideWidth, overrideHeight);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> timeout(int priority) {
        // Sets the request timeout through priorityLevel and leaves the load Priority as it was.
        return this.priorityLevel(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        // dontAnimate reaches super.dontAnimate through asGifOptionsCopy, and
        // disallowHardwareConfig below reaches its parent method through dontAnimateCopy.
        return this.asGifOptionsCopy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return this.dontAnimateCopy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        // centerCrop goes through dontTransitionCopy and centerInside through centerCropCopy, and
        // each ends at the parent method of the same name.
        return this.dontTransitionCopy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> centerInside() {
        return this.centerCropCopy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        return this.fitCenterCopy();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        // Reaches super.circleCrop through optionalFitCenterCopy.
        return this.optionalFitCenterCopy();
    }
}
