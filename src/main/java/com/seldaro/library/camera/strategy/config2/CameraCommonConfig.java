/*
 * Reads the settings shared by all camera back ends under "camera_cameraCommon_". It also owns the
 * picture-size and preview-size sub-configs, which are built from the same map. The constructor
 * first passes the map and lookup to ConfigRepository, then builds the sub-configs in initConfigs.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigLookup;
import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class CameraCommonConfig extends ConfigRepository {
    private PictureSizeConfig pictureSizeConfig;
    private PreviewSizeConfig previewSizeConfig;
    public CameraCommonConfig(Map<String, ConfigValue> mtConfigMap, ConfigLookup lookup){
        super("camera_cameraCommon_", mtConfigMap, lookup);
        initConfigs(mtConfigMap, lookup);
    }

    private void initConfigs(Map<String,ConfigValue> mtConfigMap,ConfigLookup lookup){
        // With a null or empty map both sub-configs stay null, so their getters return null.
        if (null == mtConfigMap || mtConfigMap.isEmpty()) {
            return;
        }
        // A PictureSizeConfig supplied through getCustom for the picture-size prefix is used as it
        // is. Any other result, null included, falls back to one built from the map.
        Object configPicture = getCustom("camera_cameraCommon_pictureSize_");
        pictureSizeConfig = configPicture instanceof PictureSizeConfig ? (PictureSizeConfig) configPicture : new PictureSizeConfig(mtConfigMap);
        previewSizeConfig = new PreviewSizeConfig(mtConfigMap);
    }

    public Boolean isConfigEnabled(String facing, String deviceName) {
        // The key is getName() plus "configEnable", resolved per facing and device name.
        return getBoolean(getName() + "configEnable", facing, deviceName);
    }

    public PictureSizeConfig getPictureSizeConfig() {
        return pictureSizeConfig;
    }

    public PreviewSizeConfig getPreviewSizeConfig() {
        return previewSizeConfig;
    }

}
