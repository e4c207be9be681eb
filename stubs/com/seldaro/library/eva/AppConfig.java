// Stand-in for the config-file SDK's AppConfig: the key/value pairs read from one XML config file.
package com.seldaro.library.eva;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    private final Map<String, String> values;

    AppConfig(Map<String, String> values) {
        this.values = values == null ? new HashMap<>() : values;
    }

    /** The value of the key, or null when the file does not set it. */
    public String getString(String key) {
        return values.get(key);
    }
}
