package com.seldaro.library.camera.strategy.render;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.library.camera.strategy.config.RatioConfig;
import com.seldaro.library.camera.strategy.config.SizeConfig;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

/**
 * Render settings under the render_ prefix, resolved per camera facing and device name.
 */
public class StrategyCallback extends ConfigRepository {
    public StrategyCallback(Map<String, ConfigValue> configMap) {
        super("render_", configMap);
    }

    public Boolean isConfigEnabled(String facing, String deviceName) {
        return getBoolean(getName() + "configEnable", facing, deviceName);
    }

    /**
     * Texture sizes are keyed by ratio and read from the textureSize key.
     */
    public Map<RatioConfig, SizeConfig> getTextureSizes(String cameraFacing, String deviceName) {
        return getSizeMap(getName() + "textureSize", cameraFacing, deviceName);
    }

}
