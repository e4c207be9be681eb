/*
 * Abstract camera strategy with three nullable settings; getInstance returns one shared
 * SimpleCameraStrategy, built on first call from a builder holding the manager's default strategy
 * config.
 */
package com.seldaro.library.camera.strategy.adapter;

import com.seldaro.library.camera.strategy.CameraStrategyManager;

public abstract class CameraStrategy extends ConfigurableStrategy {
    private static CameraStrategyBuilder defaultBuilder = new CameraStrategyBuilder()
            .setConfig(CameraStrategyManager.getInstance().getDefaultStrategy())
            .setEnabled(true);

    public CameraStrategy(CameraStrategyBuilder builder) {
        super(builder);
    }

    public static CameraStrategy getInstance() {
        return SimpleCameraStrategy.obtain(defaultBuilder);
    }

    public abstract Boolean isPreferred();

    public abstract Boolean isAllowed();

    public abstract Long getTimeout();

    /**
     * Binds the builder's type parameter to itself so chained setters return this type.
     */
    public static class CameraStrategyBuilder extends Builder<CameraStrategyBuilder> {

    }
}
