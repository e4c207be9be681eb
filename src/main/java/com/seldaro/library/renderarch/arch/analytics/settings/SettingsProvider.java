package com.seldaro.library.renderarch.arch.analytics.settings;

/**
 * Gives the four setting stores: primary, fallback, size and extended.
 */
public interface SettingsProvider {

    SettingStore getPrimarySettings();

    SettingStore getFallbackSettings();

    SizeSettingStore getSizeSettings();

    ExtendedSettingStore getExtendedSettings();

}
