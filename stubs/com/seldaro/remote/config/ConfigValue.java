// Stand-in for the online config SDK's value: one named setting as the server would send it.
package com.seldaro.remote.config;

public class ConfigValue {
    private final String value;
    private final boolean enabled;
    private final long expireTime;

    public ConfigValue(String value, boolean enabled, long expireTime) {
        this.value = value;
        this.enabled = enabled;
        this.expireTime = expireTime;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
