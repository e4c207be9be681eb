/*
 * Runs CountdownTimer against a bare activity whose only view is the countdown ImageView, moving
 * time through the main looper's shadow so the ticks happen without real waiting.
 */
package com.seldaro.makeup.library.camerakit.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The selfie camera's timer shot: mode 1 counts 3, 2, 1 a second apart, then shoots once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountdownTimerTest {

    @Test
    public void threeSecondCountdownTicksThenFinishesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView countdownView = new ImageView(activity);
        // The view and the timer get the same id, and the timer finds its view by that id after
        // onViewCreated.
        countdownView.setId(0x7f0900aa);
        activity.setContentView(countdownView);

        CountdownTimer timer = new CountdownTimer(new MTCamera.Builder(activity), 0x7f0900aa);
        timer.onViewCreated(new CameraContainer(activity), null);

        final List<Integer> ticks = new ArrayList<>();
        final List<Integer> finished = new ArrayList<>();
        // Mode 1 is the value asserted back in onCountdownFinished; the boolean is passed as
        // false.
        timer.start(1, false, new CountdownTimer.CountdownTickListener() {
            @Override
            public void onCountdownTick(int secondsLeft) {
                ticks.add(secondsLeft);
            }

            @Override
            public void onCountdownFinished(int mode) {
                finished.add(mode);
            }
        });

        // Running only what is due now shows the view but lets no second pass, so nothing has
        // finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, countdownView.getVisibility());
        assertTrue(finished.isEmpty());

        // Four seconds covers three ticks a second apart plus the finish after the last; a single
        // entry in finished shows the finish does not repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(List.of(3, 2, 1), ticks);
        assertEquals(List.of(1), finished);
        assertEquals(View.GONE, countdownView.getVisibility());
    }
}
