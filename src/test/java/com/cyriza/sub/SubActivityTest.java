/*
 * Robolectric tests of the subscription screens. One test builds SubActivity, expects one radio
 * button per registered product, clicks continue and expects the failure toast with nothing
 * purchased, then clicks the reward button. The other test builds SubRewardActivity, checks that
 * Back leaves it open, and checks that watch-now ends it with the no-ad toast.
 */
package com.cyriza.sub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingManager;
import unnamed.ProductRegistry;

/** The products show, a purchase fails unpaid, the reward flow ends when no ad loads. */
@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {
    @Test
    public void purchaseFailsUnpaid() {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class,
                new Intent().putExtra(SubActivity.EXTRA_OPEN_HOME_ON_CLOSE, false)).setup().get();
        RadioGroup products = sub.findViewById(R.id.rg_products);
        assertEquals(ProductRegistry.PRODUCTS.size(), products.getChildCount());
        sub.findViewById(R.id.bt_sub_continue).performClick();
        // ShadowToast reports the text of the most recent toast, so this checks the message the
        // continue click produced.
        assertEquals(sub.getString(R.string.sub_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(BillingManager.getInstance().isPurchased());
        // A failed purchase must leave the screen open, so the reward button below can still be
        // clicked.
        assertFalse(sub.isFinishing());
        sub.findViewById(R.id.bt_sub_reward).performClick();
        // getNextStartedActivity returns the intent Robolectric recorded for startActivity, so the
        // click is checked without the reward screen really opening.
        assertEquals(SubRewardActivity.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardEndsWhenNoAdLoads() {
        SubRewardActivity reward = Robolectric.buildActivity(SubRewardActivity.class,
                new Intent().putExtra("extra_ad_unit", "unit")).setup().get();
        // Back alone must not close the reward screen.
        reward.onBackPressed();
        assertFalse(reward.isFinishing());
        // The click must reach a failure path that shows reward_no_ad and finishes the activity,
        // which the next two assertions check.
        reward.findViewById(R.id.bt_watch_now).performClick();
        assertEquals(reward.getString(R.string.reward_no_ad), ShadowToast.getTextOfLatestToast());
        assertTrue(reward.isFinishing());
    }
}
