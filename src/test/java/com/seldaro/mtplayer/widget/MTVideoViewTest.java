/*
 * Runs MTVideoView on Robolectric's ShadowMediaPlayer. The media info registered for a path
 * decides when preparation ends and when playback completes as the main looper's clock advances.
 * Listener callbacks go into a local list or counter that is checked after each advance. One test
 * drives MediaPlayerController directly through completion, release and start, in that order.
 */
package com.seldaro.mtplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MTVideoViewTest {

    @Test
    public void playsAFileAndReportsPreparedAndCompletion() {
        String path = "/sdcard/DCIM/selfie.mp4";
        // MediaInfo(1500, 10) gives this path a 1500 ms duration and a 10 ms preparation delay,
        // the times the clock advances below are measured against.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 10));
        final List<String> events = new ArrayList<>();
        MTVideoView view = new MTVideoView(RuntimeEnvironment.getApplication());
        view.setOnPreparedListener(p -> events.add("prepared"));
        view.setOnCompletionListener(p -> {
            events.add("completed");
            return true;
        });
        view.setVideoPath(path);

        view.start();
        // 100 ms passes the 10 ms preparation but not the 1500 ms end. So exactly one event,
        // prepared, is expected, and playback is running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, events.size());
        assertEquals("prepared", events.get(0));
        assertTrue(view.isPlaying());

        // Two more seconds bring the clock to 2100 ms, past the 1500 ms end. So completion is the
        // last event and playing has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("completed", events.get(events.size() - 1));
        assertFalse(view.isPlaying());
    }

    @Test
    public void startAfterACompletedPlayerWasReleasedDoesNotCrash() {
        MediaPlayerController controller = new MediaPlayerController();
        // The controller is marked completed, then released, then started. start must not throw on
        // the released player, and the completed flag must end up cleared.
        controller.onCompletion(null);
        controller.releaseAll();
        controller.start();
        assertFalse(controller.isCompleted());
    }

    @Test
    public void aFileThatCannotBeOpenedReportsAnError() {
        String path = "/sdcard/DCIM/missing.mp4";
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new java.io.IOException("no such file"));
        // A one-element array lets the lambda count errors, because captured locals must be
        // effectively final.
        final int[] errors = {0};
        MTVideoView view = new MTVideoView(RuntimeEnvironment.getApplication());
        view.setOnErrorListener((p, what, extra) -> {
            errors[0]++;
            return true;
        });
        view.setVideoPath(path);
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        // At least one error is required rather than exactly one, and playback must not have
        // begun.
        assertTrue(errors[0] > 0);
        assertFalse(view.isPlaying());
    }
}
