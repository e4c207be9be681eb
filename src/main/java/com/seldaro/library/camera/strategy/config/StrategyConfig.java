/*
 * Repository named strategy_ that carries a StrategyItem, read by SimpleCameraStrategy.init
 * through getSizeConfig, and a StrategyCallback. Both start null and can be replaced at any time.
 */
package com.seldaro.library.camera.strategy.config;

import com.seldaro.library.camera.strategy.render.StrategyCallback;
import com.seldaro.library.camera.strategy.config2.StrategyItem;

public class StrategyConfig extends ConfigRepository {
    private StrategyItem sizeConfig;
    private StrategyCallback callback;

    public StrategyConfig() {
        super("strategy_");
    }

    /**
     * Set this before building a strategy; SimpleCameraStrategy.init returns false while it is
     * null.
     */
    public void setSizeConfig(StrategyItem strategyItem) {
        this.sizeConfig = strategyItem;
    }

    public void setCallback(StrategyCallback strategyCallback) {
        this.callback = strategyCallback;
    }

    public StrategyItem getSizeConfig() {
        return this.sizeConfig;
    }

    public StrategyCallback getCallback() {
        return this.callback;
    }
}
