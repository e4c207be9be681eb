/*
 * Keyed config with only type and sub values; DEFAULT uses tDef and sDef.
 */
package com.seldaro.library.camera.strategy.config;

public class SimpleKeyConfig extends KeyedConfig {
    public static final SimpleKeyConfig DEFAULT = new SimpleKeyConfig();

    public SimpleKeyConfig() {
        super("simpleKey");
    }

    public SimpleKeyConfig(String typeValue, String subValue) {
        super("simpleKey", typeValue, subValue);
    }
}
