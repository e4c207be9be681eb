/*
 * Builds the camera strategy config from two remote config holders, "camera" and "camerarender",
 * and keeps the most recent result. The class is a lazily created singleton. buildStrategy reads
 * every entry of both holders and, if that read throws, uses empty maps instead. It can also log
 * each key and value. It then passes the maps, together with the caller's lookup, to the size and
 * render factories. Each build replaces the stored strategy, and getCurrentStrategy returns that
 * stored copy or builds one with a null lookup.
 */
package com.seldaro.library.camera.strategy;

import com.seldaro.library.camera.strategy.holder.ConfigHolder;
import com.seldaro.library.camera.strategy.config.ConfigLookup;
import com.seldaro.library.camera.strategy.config.StrategyConfig;
import com.seldaro.library.camera.strategy.config2.ConfigFactory;
import com.seldaro.library.camera.strategy.render.RenderConfigFactory;
import com.seldaro.library.camera.strategy.logging.Log2;
import com.seldaro.remote.config.ConfigValue;

import java.util.HashMap;
import java.util.Map;

public class CameraStrategyManager {
    /**
     * Volatile is needed for the double-checked locking below, so that a thread reading a non-null
     * reference also sees a fully constructed manager.
     */
    private static volatile CameraStrategyManager mInstantce;

    private Integer poolSize = 4;

    private ConfigHolder cameraCache = new ConfigHolder("camera");
    private ConfigHolder cameraRenderCache = new ConfigHolder("camerarender");
    private volatile StrategyConfig strategy;
    private boolean active;

    private CameraStrategyManager() {

    }

    public static CameraStrategyManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (mInstantce == null) {
            synchronized (CameraStrategyManager.class) {
                if (mInstantce == null) {
                    mInstantce = new CameraStrategyManager();
                }
            }
        }
        return mInstantce;
    }

    /**
     * 获取策略
     *
     * @return the strategy
     */
    public StrategyConfig buildStrategy(ConfigLookup cache) {
        return buildStrategy(cache, false);
    }

    public StrategyConfig buildStrategy(ConfigLookup cache, boolean log) {


        Map<String, ConfigValue> camera = null;
        Map<String, ConfigValue> render = null;

        // A throw from either holder replaces both maps with empty ones, so camera entries that
        // were already read are dropped when only the render read fails.
        try {
            camera = cameraCache.getConfig().getAll();
            render = cameraRenderCache.getConfig().getAll();
        } catch (Exception e) {
            if (Log2.isEnabled()) {
                Log2.warn("MTCameraStrategy", "online config not init");
            }
            camera = new HashMap<>(16);
            render = new HashMap<>(16);
        }

        // Logging only happens when the caller asks for it and Log2 is enabled as well.
        if (log) {
            if (Log2.isEnabled()) {
                Log2.debug("MTCameraStrategy", "StrategyKey ||==============");
                if (camera != null && !camera.isEmpty()) {
                    for (Map.Entry<String, ConfigValue> entry : camera.entrySet()) {
                        Log2.debug("MTCameraStrategy", "StrategyKey " + entry.getKey() + " " + entry.getValue().getValue());
                    }
                }
                if (render != null && !render.isEmpty()) {
                    for (Map.Entry<String, ConfigValue> entry : render.entrySet()) {
                        Log2.debug("MTCameraStrategy", "StrategyKey " + entry.getKey() + " " + entry.getValue().getValue());
                    }
                }

                Log2.debug("MTCameraStrategy", "StrategyKey ==============||");
            }
        }
        StrategyConfig strategyConfig = new StrategyConfig();
        strategyConfig.setSizeConfig(ConfigFactory.create(camera, cache));
        strategyConfig.setCallback(RenderConfigFactory.create(render, cache));

        // Every build, including getDefaultStrategy, overwrites the stored strategy that
        // getCurrentStrategy hands out afterwards.
        strategy = strategyConfig;

        return strategyConfig;
    }


    public boolean isActive() {
        return active;
    }

    public StrategyConfig getCurrentStrategy() {
        if (strategy != null)
            return strategy;

        // With nothing stored yet, this builds with a null lookup and logs the keys whenever Log2
        // is enabled.
        return buildStrategy(null, Log2.isEnabled());
    }

    public StrategyConfig getDefaultStrategy() {
        return buildStrategy(null);
    }
}
