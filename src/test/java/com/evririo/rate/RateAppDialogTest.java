/*
 * Checks the rating activity by setting a star count on its ScaleRatingBar, clicking the rate
 * button, and then reading what it started, toasted, stored or whether it finished. Every test
 * builds a fresh activity through the helper, so only the stored preferences could carry over
 * between cases.
 */
package com.evririo.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.willy.ratingbar.ScaleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.RatingPrefs;

/** Four stars or more open the store page, fewer thank the user. */
@RunWith(RobolectricTestRunner.class)
public class RateAppDialogTest {
    /**
     * The rating is set in code before the click, because the click handler reads it.
     */
    private RateAppDialog rateWith(float stars) {
        RateAppDialog dialog = Robolectric.buildActivity(RateAppDialog.class).setup().get();
        ((ScaleRatingBar) dialog.findViewById(R.id.rb_star)).setRating(stars);
        dialog.findViewById(R.id.bt_rate).performClick();
        return dialog;
    }

    @Test
    public void fiveStarsOpenStore() {
        RateAppDialog dialog = rateWith(5f);
        Intent store = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link only has to contain the app's package name, so its exact URL form is not
        // pinned down.
        assertTrue(store.getData().toString().contains(dialog.getPackageName()));
        assertTrue(dialog.isFinishing());
        // A five-star rating is also recorded as true under the "rated" key read through
        // RatingPrefs.
        assertTrue(RatingPrefs.getInstance(dialog).prefs.getBoolean("rated", false));
    }

    @Test
    public void fewStarsThank() {
        RateAppDialog dialog = rateWith(3f);
        // Three stars start no activity; they show the rate_thanks toast and then finish.
        assertEquals(null, shadowOf(dialog).getNextStartedActivity());
        assertEquals(dialog.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void noStarsKeepsDialog() {
        // A zero rating must not finish the activity, so the dialog stays up.
        RateAppDialog dialog = rateWith(0f);
        assertFalse(dialog.isFinishing());
    }
}
