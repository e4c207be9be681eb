/*
 * Root of the camera strategy config tree: it reads keys under "camera_" itself, and its
 * constructor builds one sub-config per area from the same map. Unlike CameraCommonConfig, it
 * builds these even for a null or empty map, so none of its own getters return null. Only the
 * nested size configs inside CameraCommonConfig can be null.
 */
package com.seldaro.library.camera.strategy.config2;

import com.seldaro.library.camera.strategy.config.ConfigLookup;
import com.seldaro.library.camera.strategy.config.ConfigRepository;
import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class StrategyItem extends ConfigRepository {

    private CameraCommonConfig cameraCommonConfig;

    private StrategyResult simpleConfig;

    @SuppressWarnings("unused")
    private ArCoreConfig arCoreConfig;

    private Camera1Config renderConfig;

    private Camera2Config camera2Config;

    public StrategyItem(Map<String,ConfigValue> configMap,ConfigLookup lookup) {
        super("camera_",configMap,lookup);
        initConfigs(configMap,lookup);
    }

    private void initConfigs(Map<String,ConfigValue> configMap,ConfigLookup lookup){
        // Only the common config receives the lookup; the other sub-configs are built from the map
        // alone.
        cameraCommonConfig = new CameraCommonConfig(configMap,lookup);
        renderConfig = new Camera1Config(configMap);
        camera2Config = new Camera2Config(configMap);
        arCoreConfig = new ArCoreConfig(configMap);
        simpleConfig = new StrategyResult(configMap);
    }

    public CameraCommonConfig getCameraCommonConfig() {
        return cameraCommonConfig;
    }

    public StrategyResult  getSimpleConfig(){
        return simpleConfig;
    }

    /**
     * Returns the Camera1Config built in initConfigs.
     */
    public Camera1Config getRenderConfig() {
        return renderConfig;
    }

    public Camera2Config getCamera2Config() {
        return camera2Config;
    }


}
