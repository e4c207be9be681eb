/*
 * Hands out the analytics setting stores and step statistics used by the camera and render
 * pipeline. Implementers supply the four store getters. Each step-statistics getter defaults to
 * getCaptureStatistics, which itself defaults to StepStatistics.NONE, so overriding that one
 * method changes every other getter that is not overridden. getSettingStore falls back to the
 * primary store.
 */
package com.seldaro.library.renderarch.arch.analytics.settings;

public interface SettingsProvider {

    SettingStore getPrimarySettings();

    SettingStore getFallbackSettings();

    SizeSettingStore getSizeSettings();

    ExtendedSettingStore getExtendedSettings();


    // The step marks of the camera and render pipeline; see StepStatistics.
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getCaptureStatistics() { return com.seldaro.library.renderarch.arch.analytics.StepStatistics.NONE; }
    /**
     * These getters only delegate; override one on its own to give that step its own statistics
     * object.
     */
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getDefaultTimeController() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getTimeController() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getPrepareTracker() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getReleaseTracker() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getRecorder() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getStepRecorder() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getReporter() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getTimer() { return getCaptureStatistics(); }
    default com.seldaro.library.renderarch.arch.analytics.StepStatistics getTracker() { return getCaptureStatistics(); }
    /**
     * Alias for getPrimarySettings unless overridden.
     */
    default SettingStore getSettingStore() { return getPrimarySettings(); }
}
