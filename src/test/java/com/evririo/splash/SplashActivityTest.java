/*
 * Runs the splash activity on Robolectric's paused main looper, advancing its clock with idleFor
 * so delayed posts fire without real waiting. Without a purchase, it must open the subscription
 * screen exactly once, then move on to the permission screen when resumed. With a test purchase
 * set on the billing client, it skips the subscription screen. Purchase state is static, so it is
 * reset after every test.
 */
package com.evririo.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.cyriza.sub.SubActivity;
import com.evririo.permission.FirstPermissionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.BillingManager;

/** The splash waits, then opens the subscription screen (not VIP) or goes straight on (VIP). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @After
    public void clearPurchase() {
        // The billing client's test purchase and BillingManager's purchased flag are both static.
        // Clearing them here keeps the VIP case from leaking into the next test.
        BillingClient.setTestPurchase("subs", null);
        BillingManager.getInstance().setPurchased(false);
    }

    @Test
    public void notVipOpensSubscriptionThenPermission() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Advancing 13 seconds of looper time lets every delayed task posted so far run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        Intent sub = shadowOf(splash).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), sub.getComponent().getClassName());
        // Only one subscription screen opens although both the timeout and the ad wait fire.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Coming back from the subscription screen moves on to the permission screen.
        controller.pause().resume();
        // The pause and resume just done play the return from the subscription screen. On resume,
        // the splash must start the permission screen and finish.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void vipSkipsSubscription() {
        // Registering a subscription test purchase makes the splash treat the user as VIP.
        BillingClient.setTestPurchase("subs", "beauty_sub_week");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only 2 seconds of looper time are advanced, so the VIP path has to move on within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
