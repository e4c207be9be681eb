// Stand-in for the online config SDK: there is no config server, so every named config holds no remote values.
package com.seldaro.remote.config;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    private final String name;

    private RemoteConfig(String name) {
        this.name = name;
    }

    public static RemoteConfig create(String name) {
        return new RemoteConfig(name);
    }

    /** The values fetched for this config: none, as nothing is fetched. */
    public Map<String, ConfigValue> getAll() {
        return new HashMap<>();
    }
}
