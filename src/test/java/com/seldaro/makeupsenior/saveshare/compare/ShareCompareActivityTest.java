/*
 * Tests the compare poster reached from the save screen. Source and edited pictures get different
 * solid colours and go into the model BitmapHolder. The compare click's intent is then used to
 * build ShareCompareActivity. After layout passes, "more" writes the poster and starts a chooser,
 * which waitForStart polls for. The shared file is decoded and sampled at each frame's centre.
 * This works because the poster's width matches the layout's width, so view coordinates index its
 * pixels.
 */
package com.seldaro.makeupsenior.saveshare.compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.seldaro.makeupsenior.model.BitmapHolder;
import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;
import com.seldaro.makeupsenior.saveshare.compare.pic.PosterItemView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Compare poster: from the save screen the compare button opens the poster, which puts the
 * original picture in its first frame and the edited one in its second; "more" saves it and
 * shares it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareCompareActivityTest {

    /**
     * Returns the first intent started within 200 rounds of 50 ms looper time plus a 25 ms sleep,
     * or null, which the caller's assertNotNull reports.
     */
    private static Intent waitForStart(android.app.Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void posterShowsBeforeAndAfterAndIsShared() throws Exception {
        int before = Color.rgb(200, 160, 140);
        // Two solid, different colours let a single pixel show which picture a frame holds.
        int after = Color.rgb(40, 90, 200);
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(before);
        Bitmap edited = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        edited.eraseColor(after);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BitmapHolder.getInstance().setSourceBitmap(source);
        BitmapHolder.getInstance().setEditedBitmap(edited);
        BitmapHolder.getInstance().setThumbnailBitmap(edited);

        // Built without an intent; the pictures come only from BitmapHolder.
        SaveAndShareActivity save = Robolectric.buildActivity(SaveAndShareActivity.class).setup().get();
        // Drains intents started during setup, so the next one read comes from the compare click.
        while (shadowOf(save).getNextStartedActivity() != null) {
            // the rate dialog
        }
        save.findViewById(R.id.layout_compare).performClick();
        Intent open = shadowOf(save).getNextStartedActivity();
        assertEquals(ShareCompareActivity.class.getName(), open.getComponent().getClassName());

        ShareCompareActivity compare = Robolectric.buildActivity(ShareCompareActivity.class, open).setup().get();
        // Layout passes: the poster is sized, its frames are placed and get their pictures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A second layout pass after the first idle lets frames placed once the poster is sized
        // get their pictures before the save.
        compare.findViewById(R.id.poster_layout).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        compare.findViewById(R.id.iv_share_more).performClick();
        Intent chooser = waitForStart(compare);
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's path is used directly as a file path; isFile() confirms that it names a real
        // file.
        File poster = new File(stream.getPath());
        assertTrue(poster.isFile());

        byte[] png = Files.readAllBytes(poster.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The 640x640 template keeps its square shape on the screen.
        assertEquals(saved.getWidth(), saved.getHeight());

        // In the saved poster its two frames show the original picture and the edited one.
        ViewGroup frames = compare.findViewById(R.id.poster_layout);
        // Equal widths mean a child's position in the layout is also its position in the saved
        // image.
        assertEquals(frames.getWidth(), saved.getWidth());
        View left = frames.getChildAt(0);
        View right = frames.getChildAt(1);
        assertTrue(left instanceof PosterItemView && right instanceof PosterItemView);
        // Samples the centre of each frame's bounds; for example, a frame spanning x 10 to 150 is
        // sampled at x 80.
        assertEquals(before, saved.getPixel((left.getLeft() + left.getRight()) / 2, (left.getTop() + left.getBottom()) / 2));
        assertEquals(after, saved.getPixel((right.getLeft() + right.getRight()) / 2, (right.getTop() + right.getBottom()) / 2));
    }
}
