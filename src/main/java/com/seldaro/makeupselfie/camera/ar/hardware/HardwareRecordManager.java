/*
 * Wraps the HardwareOnlineSwitch singleton. initHardwareRecord configures it by setting tester
 * debug mode, the request interval and a logging listener before it finally calls init with the
 * beta flag and the application. isSwitchHardwareRecord reads the enabled flag from the same
 * singleton and logs it before returning it.
 */
package com.seldaro.makeupselfie.camera.ar.hardware;

import com.seldaro.hardware.HardwareOnlineSwitch;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.config.ConfigManager;

import unnamed.SqlHelper;

public class HardwareRecordManager {
    private static final String TAG = SqlHelper.createTag(HardwareRecordManager.class, SqlHelper.prefix("Debug_"));

    public static boolean isSwitchHardwareRecord(){
        boolean switchHardwareRecord = HardwareOnlineSwitch.getInstance().isHardwareRecordEnabled();
        Debug.info(TAG,"getSwitchHardwareRecord()...switchHardwareRecord="+switchHardwareRecord);
        return switchHardwareRecord;
    }

    public static void initHardwareRecord() {
        HardwareOnlineSwitch switchInstance = HardwareOnlineSwitch.getInstance();
        switchInstance.setDebug(ConfigManager.isForTester());
        // 配置中的间隔以分钟为单位，这里换算成毫秒
        switchInstance.setRequestInterval(ConfigManager.getConfig().getPushTimeIntervalMinutes() * 60 * 1000L);
        switchInstance.setListener(new HardwareOnlineSwitch.OnConfigLoadedListener() {
            @Override
            public void onConfigLoaded(String s) {
                // The listener only logs the loaded config string and does not parse or store it.
                Debug.info(getTag(), "parseCustomData()..." + s);
            }
        });
        // Called after the debug flag, interval and listener are set, so init runs with that
        // configuration.
        switchInstance.init(2, ConfigManager.getConfig().isBeta(), BaseApplication.getApplication());
    }

    public static String getTag() {
        return TAG;
    }

}
