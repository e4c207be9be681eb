/*
 * Keeps a config name and calls RemoteConfig.create with it on every getConfig call.
 */
package com.seldaro.library.camera.strategy.holder;

import com.seldaro.remote.config.RemoteConfig;

public class ConfigHolder {

    private String configName;

    public ConfigHolder(String configName) {
        this.configName = configName;
    }

    public RemoteConfig getConfig() {
        return RemoteConfig.create(configName);
    }
}
