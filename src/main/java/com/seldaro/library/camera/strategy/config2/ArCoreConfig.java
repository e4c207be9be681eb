/*
 * Binds the ArCore settings to ConfigRepository under the "camera_arCore_" prefix, over the shared
 * config map, and adds no lookups of its own.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class ArCoreConfig extends ConfigRepository {

    public ArCoreConfig(Map<String, ConfigValue> configMap) {
        super("camera_arCore_", configMap);
    }

}
