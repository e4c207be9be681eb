/*
 * Adds nothing to Strategy; passes the builder straight to its constructor.
 */
package com.seldaro.library.camera.strategy.adapter;

public abstract class ConfigurableStrategy extends Strategy {
    public ConfigurableStrategy(Builder builder) {
        super(builder);
    }
}
