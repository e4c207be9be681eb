/*
 * Binds the Camera1 settings to ConfigRepository under the "camera_camera1_" prefix. StrategyItem
 * holds it as its render config, and it adds no lookups.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class Camera1Config extends ConfigRepository {

    public Camera1Config(Map<String, ConfigValue> configMap) {
        super("camera_camera1_", configMap);
    }
}
