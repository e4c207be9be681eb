/*
 * Reads Camera2 settings from the shared config map under the "camera_camera2_" prefix.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class Camera2Config extends ConfigRepository {
    public Camera2Config(Map<String, ConfigValue> configMap) {
        super("camera_camera2_", configMap);
    }

    /**
     * The key is getName() plus "isNeedOpen", and ConfigRepository resolves it for the given
     * camera facing and device name.
     */
    public Boolean isNeedOpen(String cameraFacing,String deviceName){
        return getBoolean(getName() + "isNeedOpen", cameraFacing, deviceName);
    }
}
