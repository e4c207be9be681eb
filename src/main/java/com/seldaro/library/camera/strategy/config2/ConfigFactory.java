/*
 * Builds the StrategyItem tree for a config map and lookup, and logs the map size first when Log2
 * is enabled.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigLookup;
import com.seldaro.library.camera.strategy.logging.Log2;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class ConfigFactory {
    public static StrategyItem create(Map<String, ConfigValue> configMap, ConfigLookup lookup) {
        // A null map is logged as size 0, and the check skips building the message while logging
        // is off.
        if (Log2.isEnabled()) {
            Log2.log("MTCameraConfigSimpleFactory", "createConfig configs:" + (configMap == null ? 0 : configMap.size()));
        }
        return new StrategyItem(configMap, lookup);
    }
}
