/*
 * Reads preview-size limits under "camera_cameraCommon_previewSize_". Each getter appends its own
 * suffix to getName() and resolves it per camera facing and device name.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.library.camera.strategy.config.RatioConfig;
import com.seldaro.library.camera.strategy.config.SimpleKeyConfig;
import com.seldaro.library.camera.strategy.config.SizeConfig;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class PreviewSizeConfig extends ConfigRepository {

    public PreviewSizeConfig(Map<String, ConfigValue> configs) {
        super("camera_cameraCommon_previewSize_", configs);
    }

    /**
     * Upper size bound per aspect ratio, from "maxSize".
     */
    public Map<RatioConfig, SizeConfig> getMaxSizes(String cameraFacing, String deviceName) {
        return getSizeMap(getName() + "maxSize", cameraFacing, deviceName);
    }

    /**
     * Default sizes are keyed by SimpleKeyConfig rather than by ratio, so this getter uses
     * getSimpleSizeMap instead of getSizeMap.
     */
    public Map<SimpleKeyConfig, SizeConfig> getDefaultSizes(String cameraFacing, String deviceName) {
        return getSimpleSizeMap(getName() + "defaultSize", cameraFacing, deviceName);
    }

    /**
     * Lower size bound per aspect ratio, from "minSize".
     */
    public Map<RatioConfig, SizeConfig> getMinSizes(String cameraFacing, String deviceName) {
        return getSizeMap(getName() + "minSize", cameraFacing, deviceName);
    }

    /**
     * Sizes per aspect ratio, from "forceTargetSize".
     */
    public Map<RatioConfig, SizeConfig> getForceTargetSizes(String cameraFacing, String deviceName) {
        return getSizeMap(getName() + "forceTargetSize", cameraFacing, deviceName);
    }
}
