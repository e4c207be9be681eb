/*
 * Supplies one process-wide SettingsProvider through getInstance. getInstance returns the static
 * instance field when it is set. Otherwise it builds a NoopAnalyticsProvider on first use and
 * keeps returning that same object. The no-op provider hands out stores whose isEmpty and matches
 * always answer false and whose mutators do nothing, so callers can query and update settings
 * without null checks. Primary and fallback settings share one NoopReporter, while the extended
 * and size stores are separate anonymous implementations.
 */
package com.seldaro.library.renderarch.arch.analytics;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.analytics.settings.ExtendedSettingStore;
import com.seldaro.library.renderarch.arch.analytics.settings.SettingStore;
import com.seldaro.library.renderarch.arch.analytics.settings.SettingsProvider;
import com.seldaro.library.renderarch.arch.analytics.settings.SizeSettingStore;

public class Analytics {

    /**
     * Explicitly chosen provider; when non-null, getInstance returns it in preference to the
     * default.
     */
    private static SettingsProvider instance;
    /**
     * Lazily created no-op provider, built by the first getInstance call that finds instance null
     * and reused afterwards.
     */
    private static SettingsProvider defaultInstance;

    public static SettingsProvider getInstance() {
        // Reads instance into a local once, so the null check and the return see the same value.
        SettingsProvider provider = instance;
        if (provider != null) {
            return provider;
        }

        if (defaultInstance == null) {
            defaultInstance = new NoopAnalyticsProvider();

        }

        return defaultInstance;
    }

    /**
     * Reports itself as non-empty, yet matches no camera id and format pair and ignores put and
     * remove; the private constructor limits creation to code inside Analytics.
     */
    public static class NoopReporter implements SettingStore {

        private NoopReporter() {
        }

        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean matches(String cameraId, int pictureFormat) {
            return false;
        }

        @Override
        public void put(String string) {

        }

        @Override
        public void remove(String cameraId) {

        }
    }

    public static class NoopAnalyticsProvider implements SettingsProvider {

        /**
         * This one instance serves both getPrimarySettings and getFallbackSettings.
         */
        private NoopReporter noopStore = new NoopReporter();
        /**
         * Ignores dimensions, the enabled state and the flags, as well as the base SettingStore
         * calls.
         */
        private ExtendedSettingStore extendedStore = new ExtendedSettingStore() {

            @Override
            public void setDimensions(int realWidth, int realHeight) {

            }

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public boolean matches(String cameraId, int pictureFormat) {
                return false;
            }

            @Override
            public void put(String string) {

            }

            @Override
            public void remove(String cameraId) {

            }

            @Override
            public void setEnabled(boolean notInExperiment) {

            }

            @Override
            public void setFlags(boolean stableCapture, boolean supportCameraKit) {

            }
        };
        /**
         * Ignores setRange along with the base SettingStore calls.
         */
        private SizeSettingStore sizeStore = new SizeSettingStore() {

            @Override
            public boolean isEmpty() {
                return false;
            }

            @Override
            public boolean matches(String cameraId, int pictureFormat) {
                return false;
            }

            @Override
            public void put(String string) {

            }

            @Override
            public void remove(String cameraId) {

            }

            @Override
            public void setRange(MTCamera.AspectRatio minRatio, MTCamera.AspectRatio maxRatio) {

            }
        };

        @Override
        public SettingStore getFallbackSettings() {
            return noopStore;
        }

        @Override
        public ExtendedSettingStore getExtendedSettings() {
            return extendedStore;
        }

        @Override
        public SizeSettingStore getSizeSettings() {
            return sizeStore;
        }

        @Override
        public SettingStore getPrimarySettings() {
            return noopStore;
        }

    }
}
