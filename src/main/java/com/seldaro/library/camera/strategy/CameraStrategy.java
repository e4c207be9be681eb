package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.adapter.Strategy;
import com.seldaro.library.camera.strategy.config.StrategyConfig;

/**
 * A size strategy the camera may follow in place of the screen's own choice: it picks the picture
 * size and then the preview size. The camera asks it only while it is enabled and ready.
 */
public abstract class CameraStrategy extends Strategy {

    public static class Builder extends Strategy.Builder<Builder> {
    }

    /** The strategy a camera has when the screen sets none: never enabled. */
    public static class None extends CameraStrategy {
        public None() {
            super(new Builder().setEnabled(false));
        }

        @Override
        public Boolean isEnabled() {
            return Boolean.FALSE;
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public boolean init(StrategyConfig strategyConfig) {
            return false;
        }

        @Override
        public MTCamera.PictureSize createPlan(MTCamera.CameraDevice2 info) {
            return null;
        }

        @Override
        public MTCamera.PreviewSize execute(MTCamera.CameraDevice2 info, MTCamera.PictureSize pictureSize) {
            return null;
        }
    }

    protected CameraStrategy(Builder builder) {
        super(builder);
    }

    /** Null when the strategy can't tell. */
    public abstract Boolean isEnabled();

    public abstract boolean isReady();

    public abstract MTCamera.PictureSize createPlan(MTCamera.CameraDevice2 info);

    public abstract MTCamera.PreviewSize execute(MTCamera.CameraDevice2 info, MTCamera.PictureSize pictureSize);

    public MTCamera.PictureSize getPictureSize(MTCamera.CameraInfo info) {
        return info instanceof MTCamera.CameraDevice2 ? createPlan((MTCamera.CameraDevice2) info) : null;
    }

    public MTCamera.PreviewSize getPreviewSize(MTCamera.CameraInfo info, MTCamera.PictureSize pictureSize) {
        return info instanceof MTCamera.CameraDevice2 ? execute((MTCamera.CameraDevice2) info, pictureSize) : null;
    }
}
