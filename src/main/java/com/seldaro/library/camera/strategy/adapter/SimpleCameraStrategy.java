/*
 * Camera strategy that keeps one StrategyResult taken from the config's size item during init,
 * which the Strategy constructor runs; each getter returns null until init has succeeded. A single
 * instance is shared through obtain.
 */
package com.seldaro.library.camera.strategy.adapter;

import com.seldaro.library.camera.strategy.config.StrategyConfig;
import com.seldaro.library.camera.strategy.config2.StrategyResult;
import com.seldaro.library.camera.strategy.logging.Log2;

public class SimpleCameraStrategy extends CameraStrategy {
    /**
     * Must keep no initializer: init runs from the Strategy constructor before this class's field
     * initializers, and an initializer would overwrite the value init stored.
     */
    private StrategyResult size;
    private static volatile SimpleCameraStrategy instance;

    public SimpleCameraStrategy(CameraStrategyBuilder builder) {
        super(builder);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once; builders passed on
     * later calls are ignored.
     */
    public static SimpleCameraStrategy obtain(CameraStrategyBuilder builder) {
        if (instance == null) {
            synchronized (SimpleCameraStrategy.class) {
                if (instance == null) {
                    instance = new SimpleCameraStrategy(builder);
                }
            }
        }
        return instance;
    }

    @Override
    public Boolean isPreferred() {
        return this.size == null ? null : this.size.isAsyncRecord();
    }

    @Override
    public boolean init(StrategyConfig strategyConfig) {
        // Inactivity is only logged; init still goes on to read the config.
        if (!isActive()) {
            Log2.debug("MTCameraSimpleStrategyAdapter", "it's not active");
        }

        if (strategyConfig == null || strategyConfig.getSizeConfig() == null) {
            if (Log2.isEnabled()) {
                Log2.error("MTCameraSimpleStrategyAdapter", "init failed!");
            }
            return false;
        } else {
            if (Log2.isEnabled()) {
                Log2.debug("MTCameraSimpleStrategyAdapter", "init");
            }
            this.size = strategyConfig.getSizeConfig().getSimpleConfig();
            return true;
        }
    }

    @Override
    public Boolean isAllowed() {
        return this.size == null ? null : this.size.isAsyncRecordFence();
    }

    @Override
    public Long getTimeout() {
        return this.size == null ? null : this.size.getMaxRecordPendingCount();
    }
}
