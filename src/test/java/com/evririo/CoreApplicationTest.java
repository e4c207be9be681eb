/*
 * A Robolectric test of application start-up. A HardwareSwitchServer starts on its default port
 * before the class, with hd_record off for this device model, and stops after it. The single test
 * checks the objects the application's start sets up, the purchase state, and that the launcher
 * intent names SplashActivity. It then waits for the switches fetched from the server to reach the
 * preferences and HardwareOnlineSwitch.
 */
package com.evririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.evririo.splash.SplashActivity;
import com.seldaro.hardware.HardwareOnlineSwitch;
import com.seldaro.library.util.storage.PrefsUtils;
import com.seldaro.localserver.HardwareSwitchServer;
import com.seldaro.makeup.app.MainApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppLifecycleHelper;
import unnamed.AppPrefs;
import unnamed.BillingConfig;
import unnamed.PurchaseManager;

/**
 * The application starts from the manifest, its start fetches the hardware switches from
 * the server replacement, and the launcher opens the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {
    private static final HardwareSwitchServer switchServer = new HardwareSwitchServer();

    /** Runs before Robolectric creates the application, so its start finds the server up. */
    @BeforeClass
    public static void startSwitchServer() throws Exception {
        // The switch is keyed by Build.MODEL, the model the application's request asks about, so
        // the disabled hd_record is what that request gets back.
        switchServer.setSwitch(Build.MODEL, "hd_record", false);
        switchServer.start(HardwareSwitchServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopSwitchServer() {
        switchServer.stop();
    }

    @Test
    public void startsFromManifestAndLaunchesSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CoreApplication);
        assertSame(app, MainApplication.application);
        assertNotNull(BillingConfig.instance);
        assertEquals("beauty_lifetime", BillingConfig.instance.lifetimeConfig.lifetimeSku);
        assertNotNull(AppPrefs.instance);
        // The prefs object outlives one test in this JVM, so earlier starts may have counted too.
        assertTrue(AppPrefs.instance.preferences.getInt("launch_count", 0) >= 1);
        assertNotNull(AppLifecycleHelper.instance);
        // The store answers unpaid, so ads stay on and the purchase status says not purchased.
        assertFalse(PurchaseManager.getInstance(app).getPurchaseStatus().isAppPurchased());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // The start asked the server for this model's switches, kept them (the preferences are
        // this test's own) and applied them.
        for (int i = 0; i < 400
                && PrefsUtils.getLongPref("HardwareOnlineSwitchAdapter", "last_request_time", -1L) < 0; i++) {
            // The check polls every 25 ms for at most 400 rounds, about 10 seconds, until a
            // request time is stored. The fetch finishes after start-up returns, and the -1
            // default means no request time has been stored yet.
            Thread.sleep(25);
        }
        // The default here is true, so reading false shows that the server's value was stored.
        assertFalse(PrefsUtils.getBooleanPref("HardwareOnlineSwitchAdapter", "hd_record", true));
        // The default is false, so this passes only if true was stored for hd_encoding.
        assertTrue(PrefsUtils.getBooleanPref("HardwareOnlineSwitchAdapter", "hd_encoding", false));
        // Beyond the stored value, the setting must also be applied to the live switch object.
        assertFalse(HardwareOnlineSwitch.getInstance().isHardwareRecordEnabled());
    }
}
