/*
 * Robolectric tests of the home screen. Each test grants the required permissions, clears the
 * rating preferences and builds a resumed MainActivity. One test checks the look list and the
 * screens its buttons start. One walks the Back sequence: rate prompt, then a first exit press,
 * then exit. One checks that an exit press stops counting after a delay.
 */
package com.evririo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyriza.sub.SubActivity;
import com.evririo.rate.RateAppDialog;
import com.evririo.settings.SettingsActivity;
import com.evririo.studio.StudioActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.PermissionList;
import unnamed.RatingPrefs;

/** Home lists the looks and opens studio, settings and VIP; back rates once, then twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Permissions are granted before the activity is built, so its start-up already sees them
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionList.REQUIRED);
        // The prefs singleton outlives one test in this JVM: start as a user who has not rated.
        RatingPrefs.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().clear().commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the view and returns the class name of the activity the click started. If the click
     * starts nothing, getNextStartedActivity returns null and this throws.
     */
    private String clickAndNext(int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        RecyclerView looks = activity.findViewById(R.id.rv_makeup_look);
        assertEquals(6, looks.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_vip).getVisibility());
        // getNextStartedActivity consumes each recorded intent, so the three clicks are checked
        // one at a time, in order.
        assertEquals(StudioActivity.class.getName(), clickAndNext(R.id.bt_studio));
        assertEquals(SettingsActivity.class.getName(), clickAndNext(R.id.bt_setting));
        assertEquals(SubActivity.class.getName(), clickAndNext(R.id.bt_vip));
    }

    @Test
    public void backRatesOnceThenTwiceExits() {
        activity.onBackPressed();
        // The first Back opens the rate prompt instead of exiting, because the preferences were
        // cleared.
        assertEquals(RateAppDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The second Back starts nothing and leaves the activity open, so it only arms the exit.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPressExpires() {
        // Marks the prompt as already shown, so the first Back goes straight to the exit press.
        activity.rateDialogShown = true;
        activity.onBackPressed();
        // After 2100 ms of looper time the earlier press must no longer count, so the next Back is
        // treated as a first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
