/*
 * Configurable strategy that picks a preview render size from a picture size and reports whether
 * it is supported. Its Builder always builds a PreviewStrategyImpl.
 */
package com.seldaro.library.renderarch.arch.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.adapter.ConfigurableStrategy;

public abstract class PreviewRenderStrategy extends ConfigurableStrategy {

    public PreviewRenderStrategy(Builder builder) {
        super(builder);
    }

    public abstract MTCamera.PreviewSize pickSize(MTCamera.PictureSize selectedSize, MTCamera.PreviewSize targetSize);

    public abstract boolean isSupported();


    public static class Builder extends com.seldaro.library.camera.strategy.adapter.Strategy.Builder<PreviewRenderStrategy.Builder> {

        /**
         * Always returns a new PreviewStrategyImpl for this builder.
         */
        public PreviewRenderStrategy build() {
            return new PreviewStrategyImpl(this);
        }

    }

}
