package com.evririo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.evririo.splash.SplashActivity;
import com.seldaro.makeup.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppLifecycleHelper;
import unnamed.AppPrefs;
import unnamed.BillingConfig;
import unnamed.PurchaseManager;

/** Job 1: the application starts from the manifest and the launcher opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {
    @Test
    public void startsFromManifestAndLaunchesSplash() {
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
    }
}
