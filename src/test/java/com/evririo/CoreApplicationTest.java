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

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job 1: the application starts from the manifest, its start fetches the hardware switches from
 * the server replacement, and the launcher opens the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {
    private static final AtomicInteger switchRequests = new AtomicInteger();
    private static final HardwareSwitchServer switchServer = new HardwareSwitchServer() {
        @Override
        protected synchronized Response handle(Request request) throws Exception {
            switchRequests.incrementAndGet();
            return super.handle(request);
        }
    };

    /** Runs before Robolectric creates the application, so its start finds the server up. */
    @BeforeClass
    public static void startSwitchServer() throws Exception {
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

        // The start asked the server once for this model's switches and applied them.
        HardwareOnlineSwitch switches = HardwareOnlineSwitch.getInstance();
        for (int i = 0; i < 400 && switches.isHardwareRecordEnabled(); i++) {
            Thread.sleep(25);
        }
        assertFalse(switches.isHardwareRecordEnabled());
        assertTrue(switches.isHardwareEncodeEnabled());
        Thread.sleep(200);
        assertEquals(1, switchRequests.get());
    }
}
