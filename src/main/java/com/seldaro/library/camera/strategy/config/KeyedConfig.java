/*
 * Config key made of a type value and a sub value, with empty ones replaced by the defaults before
 * the combined key is built; equality and hashing use only these two values, never the repository
 * name.
 */
package com.seldaro.library.camera.strategy.config;

import android.text.TextUtils;

public abstract class KeyedConfig extends ConfigRepository {
    private String key;
    private String typeValue;
    private String subValue;

    public KeyedConfig(String subKey) {
        super(subKey);
        applyDefaults();
    }

    public KeyedConfig(String name, String typeValue, String subValue) {
        super(name);
        this.typeValue = typeValue;
        this.subValue = subValue;
        applyDefaults();
    }

    private void applyDefaults() {
        if (TextUtils.isEmpty(this.typeValue)) {
            this.typeValue = DefaultValues.getDefaultType();
        }
        if (TextUtils.isEmpty(this.subValue)) {
            this.subValue = DefaultValues.getDefaultSize();
        }
        // Sub comes first: type t1 with sub null gives sDeft1.
        this.key = this.subValue + this.typeValue;
    }

    public String getKey() {
        return this.key;
    }

    public String getTypeValue() {
        return this.typeValue;
    }

    public String getSubValue() {
        return this.subValue;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof KeyedConfig) {
            KeyedConfig keyedConfig = (KeyedConfig) obj;
            // Both sides have non-null values after applyDefaults, so these equals calls cannot
            // receive null.
            if (getTypeValue().equals(keyedConfig.getTypeValue()) && getSubValue().equals(keyedConfig.getSubValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Consistent with equals, because key is built from the same two values after defaults.
     */
    public int hashCode() {
        return this.key.hashCode();
    }
}
