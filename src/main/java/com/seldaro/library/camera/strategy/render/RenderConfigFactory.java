package com.seldaro.library.camera.strategy.render;

import com.seldaro.library.camera.strategy.config.ConfigLookup;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class RenderConfigFactory {
    public static StrategyCallback create(Map<String, ConfigValue> configMap, ConfigLookup lookup) {
        // A lookup result for render_ replaces the default only if it is a StrategyCallback; a
        // null lookup or any other type falls back to one built from the map.
        Object config = lookup == null ? null : lookup.lookup("render_", configMap);
        if (config instanceof StrategyCallback) {
            return (StrategyCallback) config;
        }
        return new StrategyCallback(configMap);
    }
}
