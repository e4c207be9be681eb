/*
 * Stores privacy and notification flags as booleans in the "MAKEUP_CORE_APP_SP" preferences.
 * applyPrivacyConfig turns the privacy pair into data-collection settings for Teemo and the
 * GInsightManager data controller. It reads the stored agreement and personal-information flags,
 * so it must run after either one changes. setUserPrivacyAllowed calls it itself, but
 * setPersonalSwitch does not.
 */
package com.seldaro.makeupcore.util;

import com.getui.gis.sdk.GInsightManager;
import com.getui.gis.sdk.core.DataControllerConfig;
import com.seldaro.library.analytics.Teemo;
import com.seldaro.library.analytics.sdk.content.PrivacyControl;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.PrefsUtils;

public class PrivacySettings {

    public static void setCcpaConsent(boolean needShow) {
        PrefsUtils.putBooleanPref("MAKEUP_CORE_APP_SP", "CCPA", needShow);
    }

    public static boolean isCcpaConsent() {
        return PrefsUtils.getBooleanPref("MAKEUP_CORE_APP_SP", "CCPA", true);
    }

    public static void setUserPrivacyAllowed(boolean allowed) {
        PrefsUtils.putBooleanPref("MAKEUP_CORE_APP_SP", "ALLOW_USER_PRICACY", allowed);
        // Applied at once so that the collection settings follow the new agreement state.
        applyPrivacyConfig();
    }

    public static boolean isUserPrivacyAllowed() {//用户协议及隐私政策
        // Defaults to false, so collection stays off until the user agrees. The other flags here
        // default to true, except IS_GET_PUSH.
        return PrefsUtils.getBooleanPref("MAKEUP_CORE_APP_SP", "ALLOW_USER_PRICACY", false);
    }

    public static void setPermissionDialogShown(boolean shown) {
        PrefsUtils.putBooleanPref("MAKEUP_CORE_APP_SP", "SHOW_PERMISSION_DIALOG", shown);
    }

    public static boolean isPermissionDialogShown() {//权限
        return PrefsUtils.getBooleanPref("MAKEUP_CORE_APP_SP", "SHOW_PERMISSION_DIALOG", true);
    }

    public static void setPersonalSwitch(boolean isOpen) {
        // Unlike setUserPrivacyAllowed, this does not call applyPrivacyConfig; callers must call
        // it for the change to reach the collection settings.
        PrefsUtils.putBooleanPref("MAKEUP_CORE_APP_SP", "PERSONAL_SWITCH", isOpen);
    }

    public static boolean isPersonalSwitch() {//获取信息
        return PrefsUtils.getBooleanPref("MAKEUP_CORE_APP_SP", "PERSONAL_SWITCH", true);
    }

    // 通知栏开关的设置
    public static void setPushOpenSwitch(boolean isOpenPush) {
        Debug.info("hsl_", "setPushOpenSwitch=isOpenPush=" + isOpenPush);
        PrefsUtils.putBooleanPref("MAKEUP_CORE_APP_SP", "OPEN_PUSH", isOpenPush);
    }

    public static boolean isPushOpenSwitch() {//通知开关
        return PrefsUtils.getBooleanPref("MAKEUP_CORE_APP_SP", "OPEN_PUSH", true);
    }

    public static void setGetPushSwitch(boolean isOpenPush) {
        PrefsUtils.putBooleanPref("MAKEUP_CORE_APP_SP", "IS_GET_PUSH", isOpenPush);
    }

    public static boolean isGetPushSwitch() {//通知开关接收
        return PrefsUtils.getBooleanPref("MAKEUP_CORE_APP_SP", "IS_GET_PUSH", false);
    }

    // 根据用户隐私同意和个人信息管理开关修改数据采集配置
    public static void applyPrivacyConfig() {
        boolean userAllow = isUserPrivacyAllowed();
        boolean privacyAllow = isPersonalSwitch();
        // Collection is enabled only when both flags are true; with the agreement flag still at
        // its false default, everything starts disabled.
        boolean isEnable = userAllow && privacyAllow;
        Teemo.setAllPrivacyControlls(isEnable);
        // After every control has been turned on, app list, IMSI and GPS are switched back off.
        if (isEnable) {
            Teemo.setPrivacyControl(PrivacyControl.C_APP_LIST, false);
            Teemo.setPrivacyControl(PrivacyControl.C_IMSI, false);
            Teemo.setPrivacyControl(PrivacyControl.C_GPS, false);
        }

        DataControllerConfig config = DataControllerConfig.defaultConfig();
        // When enabled, only IMEI and Android ID are on; otherwise every item is closed through
        // setCloseAll.
        if (isEnable) {//个推类
            config.setImeiEnable(true);
            config.setImsiEnable(false);
            config.setMacEnable(false);
            config.setLocationEnable(false);
            config.setApplistEnable(false);
            config.setAndroidIdEnable(true);
        } else {
            config.setCloseAll(true);
        }
        GInsightManager.getInstance().setDataControllerConfig(BaseApplication.getApplication(), config);
    }
}
