/*
 * Declares the view callbacks through which the startup presenter drives the startup activity.
 */
package com.seldaro.makeup.startup.activity;

/**
 * 功能：启动页界面
 */
public interface StartupContract {

    interface View {

        int getLaunchType();

        void openExternalUrl(String url);

        void skipToNext();

        void syncSettingsThenProceed();
    }
}
