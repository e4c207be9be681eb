// Stand-in for the analytics SDK's entry point (Teemo): the service is not part of this app, so nothing is recorded or sent.
package com.seldaro.library.analytics;

import android.app.Application;

import com.seldaro.library.analytics.sdk.content.PrivacyControl;

public final class Teemo {
    private Teemo() {
    }

    public static Config setup(Application application) {
        return new Config();
    }

    public static void setChannel(String channel) {
    }

    public static void setAllPrivacyControlls(boolean enabled) {
    }

    public static void setPrivacyControl(PrivacyControl control, boolean enabled) {
    }

    public static void setStartSource(String sourceType, String originAppKey, String positionId, String creativeId) {
    }

    /** The settings an app hands the SDK before start(); start() records nothing. */
    public static final class Config {
        public Config setDefaultNetworkSwitcher(boolean enabled) {
            return this;
        }

        public Config setInDebug(boolean debug) {
            return this;
        }

        public Config setLogConsoleLevel(LogLevel level) {
            return this;
        }

        public Config setLogFileLevel(LogLevel level) {
            return this;
        }

        public Config setActivityPageRecordTag(int tag) {
            return this;
        }

        public Config setTeemoHolder(ITeemoHolder holder) {
            return this;
        }

        public Config setSessionListener(SessionListener listener) {
            return this;
        }

        public Config enableAllPrivacyControlls() {
            return this;
        }

        public Config disableAllPrivacyControlls() {
            return this;
        }

        public Config disable(PrivacyControl control) {
            return this;
        }

        public void start() {
        }
    }
}
