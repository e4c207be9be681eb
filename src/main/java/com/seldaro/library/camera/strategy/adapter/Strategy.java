/*
 * Base for strategies: the constructor copies the enabled flag, config, tag and name from a
 * Builder, then calls the subclass's init with that config and keeps its result as valid.
 * Observers added later get the tag and name at once.
 */
package com.seldaro.library.camera.strategy.adapter;

import com.seldaro.library.camera.strategy.StrategyLookup;
import com.seldaro.library.camera.strategy.config.DefaultValues;
import com.seldaro.library.camera.strategy.config.StrategyConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class Strategy {

    private boolean active;
    private StrategyConfig config;
    private String tag;
    private String name;
    private List<StrategyLookup> adapters = new ArrayList<>();
    private boolean valid;

    public abstract boolean init(StrategyConfig strategyConfig);

    public boolean isActive() {
        return this.active;
    }

    public String getTag() {
        return this.tag;
    }

    public Strategy(Builder builder) {
        this.active = builder.enabled;
        this.config = builder.config;
        this.tag = builder.defaultType;
        this.name = builder.defaultName;
        // init runs before any subclass constructor body or field initializer, so implementations
        // may rely only on state passed through the builder.
        this.valid = init(this.config);
    }

    public void addObserver(StrategyLookup strategyLookup) {
        this.adapters.add(strategyLookup);
        // Notifies the new observer immediately with the current tag and name.
        strategyLookup.onKeysChanged(this.tag, this.name);
    }

    public String getName() {
        return this.name;
    }

    /**
     * T should be the concrete builder subclass; otherwise the unchecked casts in the setters
     * throw ClassCastException where the result is used.
     */
    public static class Builder<T> {
        private StrategyConfig config;
        private boolean enabled = true;
        private String defaultType = DefaultValues.getDefaultType();
        private String defaultName = DefaultValues.getDefaultSize();

        public T setConfig(StrategyConfig strategyConfig) {
            config = strategyConfig;
            return (T) this;
        }

        public T setEnabled(boolean enabled) {
            this.enabled = enabled;
            return (T) this;
        }
    }
}
