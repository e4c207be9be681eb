/*
 * Reads the picture-size settings under "camera_cameraCommon_pictureSize_". CameraCommonConfig
 * creates one of these unless a custom one is supplied.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.library.camera.strategy.config.PictureRatioConfig;
import com.seldaro.library.camera.strategy.config.RatioConfig;
import com.seldaro.library.camera.strategy.config.SizeConfig;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class PictureSizeConfig extends ConfigRepository {
    public PictureSizeConfig(Map<String, ConfigValue> configMap) {
        super("camera_cameraCommon_pictureSize_", configMap);
    }

    /**
     * Expected picture sizes keyed by aspect ratio, read from getName() plus "expectSize" for the
     * given facing and device.
     */
    public Map<RatioConfig, SizeConfig> getExpectSizes(String cameraFacing, String deviceName) {
        return getSizeMap(getName() + "expectSize", cameraFacing, deviceName);
    }

    /**
     * Preferred picture ratio per aspect ratio, read the same way from the "preferentialRatio"
     * key.
     */
    public Map<RatioConfig, PictureRatioConfig> getPreferentialRatios(String cameraFacing, String deviceName) {
        return getRatioMap(getName() + "preferentialRatio", cameraFacing, deviceName);
    }

}
