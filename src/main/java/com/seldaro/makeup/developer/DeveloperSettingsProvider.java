/*
 * Builds a fresh ConfigManager.Config on each provideConfig call from the feedback test-server
 * flag and the DeveloperOptions toggles.
 */
package com.seldaro.makeup.developer;

import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.config.FeedbackPrefs;

/**
 * 开发者配置提供者实现
 */
public final class DeveloperSettingsProvider implements ConfigManager.ConfigProvider {
    
    /**
     * Default config captured once in the constructor; only its push interval is reused.
     */
    private final ConfigManager.Config settings;
    
    public DeveloperSettingsProvider() {
        this.settings = ConfigManager.getDefaultConfig();
    }
    
    @Override
    public ConfigManager.Config provideConfig() {
        // 从FeedbackPrefs获取测试环境配置
        boolean testServer = FeedbackPrefs.isTestEnvironment();
        
        // Read on every call, so a toggle changed in DeveloperOptions takes effect in the next
        // config built.
        String channel = DeveloperOptions.INSTANCE.getChannel();
        boolean debugEnabled = DeveloperOptions.INSTANCE.isDebugEnabled();
        // When the reset option is on, 0 is reported in the version-code slot (the push interval)
        // in place of the default config value.
        int versionCode = DeveloperOptions.INSTANCE.isVersionCodeReset() ? 0 : settings.getPushTimeIntervalMinutes();
        boolean localModeEnabled = DeveloperOptions.INSTANCE.isLocalModeEnabled();
        
        // Preview becomes 1 or 0 and local mode is inverted; the last two arguments are always
        // false and 64.
        return new ConfigManager.Config(
            channel,
            debugEnabled,
            testServer,
            versionCode,
            DeveloperOptions.INSTANCE.isPreviewEnabled() ? 1 : 0,
            !localModeEnabled,
            false,
            64);
    }
}
