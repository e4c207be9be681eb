/*
 * Default lookup returns null for every key; subclasses may override lookup.
 */
package com.seldaro.library.camera.strategy.config;

import com.seldaro.remote.config.ConfigValue;

import java.util.Map;

public class ConfigLookup {

    public Object lookup(String key, Map<String, ConfigValue> values) {
        return null;
    }
}
