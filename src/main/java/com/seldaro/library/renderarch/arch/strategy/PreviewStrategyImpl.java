/*
 * Picks the preview render texture size by asking a PreviewSizePicker for a size matching the
 * picture's aspect ratio, and falls back to the target preview size. init must succeed first. It
 * stores the config's StrategyCallback, builds the picker with that callback as its size source
 * and registers the picker as an observer. Before that, pickSize has no picker and isSupported
 * returns false.
 */
package com.seldaro.library.renderarch.arch.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.config.StrategyConfig;
import com.seldaro.library.camera.strategy.render.StrategyCallback;
import com.seldaro.library.camera.util.Logger2;

public class PreviewStrategyImpl extends PreviewRenderStrategy {

    private PreviewSizePicker picker;
    private StrategyCallback callback;

    public PreviewStrategyImpl(Builder builder) {
        super(builder);
    }

    @Override
    public MTCamera.PreviewSize pickSize(MTCamera.PictureSize selectedSize, MTCamera.PreviewSize targetSize) {

        // For a 4000x3000 picture the requested ratio is 4000/3000 ≈ 1.333; the float multiply
        // avoids integer division, which would give 1.
        MTCamera.PreviewSize size = picker.pickSize(selectedSize.width * 1.0f / selectedSize.height);
        if (size != null) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraRenderStrategyAdapterImpl", "pickPreviewRenderTextureSize:" + size);
            }
            return size;
        }

        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraRenderStrategyAdapterImpl", "pickPreviewRenderTextureSize: none");
        }
        // The fallback returns a new size with the target's width and height.
        return new MTCamera.PreviewSize(targetSize.width, targetSize.height);
    }

    @Override
    public boolean isSupported() {
        if (callback == null) {
            return false;
        }
        // A null answer counts as unsupported.
        Boolean supported = callback.isConfigEnabled(getTag(), getName());
        return supported != null && supported;
    }

    @Override
    public boolean init(StrategyConfig config) {
        if (config == null || config.getCallback() == null) {
            if (Logger2.isEnabled()) {
                Logger2.error("MTCameraRenderStrategyAdapterImpl", "init failed!");
            }
            return false;
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraRenderStrategyAdapterImpl", "init");
        }
        this.callback = config.getCallback();
        picker = new PreviewSizePicker();
        picker.setSizeSource(callback);
        addObserver(picker);
        return true;
    }

}
