/*
 * Base class for a picture and preview size strategy. A Builder collects the tag, name, enabled
 * flag and config, and the constructor copies the first three and passes the config to init.
 * Subclasses supply isEnabled, isReady, createPlan and execute. The getPictureSize and
 * getPreviewSize wrappers forward only for CameraDevice2 infos and return null for anything else.
 * Registered StrategyLookup observers receive the tag and name as their lookup keys.
 */
package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.strategy.config.StrategyConfig;

/**
 * A size strategy the camera may follow in place of the screen's own choice: it picks the picture
 * size and then the preview size. The camera asks it only while it is enabled and ready.
 */
public abstract class CameraStrategy {
    private final String tag;
    private final String name;
    /**
     * Set from the builder's enabled flag, which defaults to true. This is kept separately from
     * isEnabled, which each subclass computes for itself.
     */
    private final boolean active;
    private final java.util.List<Object> observers = new java.util.ArrayList<>();

    public static class Builder {
        private String tag;
        private String name;
        private boolean enabled = true;
        /**
         * The config is handed to init only and is not stored on the strategy.
         */
        private StrategyConfig config;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setConfig(StrategyConfig config) {
            this.config = config;
            return this;
        }
    }

    /** The strategy a camera has when the screen sets none: never enabled. */
    public static class None extends CameraStrategy {
        public None() {
            // The builder is disabled, so isActive is false, matching isEnabled and isReady.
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
        public MTCamera.PictureSize createPlan(MTCamera.CameraDevice2 info) {
            return null;
        }

        @Override
        public MTCamera.PreviewSize execute(MTCamera.CameraDevice2 info, MTCamera.PictureSize pictureSize) {
            return null;
        }
    }

    protected CameraStrategy(Builder builder) {
        this.tag = builder.tag;
        this.name = builder.name;
        this.active = builder.enabled;
        // init runs inside the base constructor, before any subclass field initializers. An
        // override therefore sees its own fields at their default values, and its return value is
        // ignored here.
        init(builder.config);
    }

    /** Reads the strategy's configuration; called once while it is built. */
    public boolean init(StrategyConfig config) {
        return false;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    /** The size strategies that follow this one's configuration. */
    public void addObserver(Object observer) {
        // Null observers and observers already present (compared by equals) are ignored, so each
        // observer is notified at most once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
            // A StrategyLookup is handed the tag as its primary key and the name as its secondary
            // key as soon as it registers. Both fields are final, so no later change follows.
            if (observer instanceof StrategyLookup) {
                ((StrategyLookup) observer).onKeysChanged(tag, name);
            }
        }
    }


    /** Null when the strategy can't tell. */
    public abstract Boolean isEnabled();

    public abstract boolean isReady();

    public abstract MTCamera.PictureSize createPlan(MTCamera.CameraDevice2 info);

    public abstract MTCamera.PreviewSize execute(MTCamera.CameraDevice2 info, MTCamera.PictureSize pictureSize);

    public MTCamera.PictureSize getPictureSize(MTCamera.CameraInfo info) {
        // instanceof is false for null, so a null info also yields null.
        return info instanceof MTCamera.CameraDevice2 ? createPlan((MTCamera.CameraDevice2) info) : null;
    }

    /**
     * Same dispatch as getPictureSize: a CameraDevice2 info goes to execute, and anything else
     * yields null.
     */
    public MTCamera.PreviewSize getPreviewSize(MTCamera.CameraInfo info, MTCamera.PictureSize pictureSize) {
        return info instanceof MTCamera.CameraDevice2 ? execute((MTCamera.CameraDevice2) info, pictureSize) : null;
    }
}
