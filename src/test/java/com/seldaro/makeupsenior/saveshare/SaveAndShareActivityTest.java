package com.seldaro.makeupsenior.saveshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupsenior.model.BitmapHolder;
import com.seldaro.makeupsenior.saveshare.share.ShareConstants;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Save-and-share job: the edited picture gets the watermark (billing answers unpaid), is saved to
 * the gallery folder, the native ad stand-in reports no fill so its view goes, and "more" shares
 * the picture with ACTION_SEND.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareActivityTest {

    @Test
    public void pictureIsWatermarkedSavedAndShared() throws Exception {
        int skin = Color.rgb(200, 160, 140);
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(skin);
        // As BeautyMakeupActivity.saveAndShare hands it over: edited picture = thumbnail.
        BitmapHolder.getInstance().setSourceBitmap(picture.copy(Bitmap.Config.ARGB_8888, false));
        BitmapHolder.getInstance().setEditedBitmap(picture);
        BitmapHolder.getInstance().setThumbnailBitmap(picture);
        SaveAndShareExtra extra = new SaveAndShareExtra();
        extra.saveImage = true;
        Intent intent = new Intent(BaseApplication.getApplication(), SaveAndShareActivity.class)
                .putExtra(SaveAndShareExtra.class.getSimpleName(), extra);

        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();

        // Watermark in the bottom-left corner, nothing in the top-right one.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_image_save)).getDrawable()).getBitmap();
        assertNotEquals(skin, shown.getPixel(2, 398));
        assertEquals(skin, shown.getPixel(298, 2));

        // The picture is written to the gallery folder in the background.
        for (int i = 0; i < 200 && ShareConstants.saveName == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertNotNull(ShareConstants.saveName);
        File saved = new File(ShareConstants.saveName);
        assertTrue(saved.isFile());
        Bitmap savedPicture = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(300, savedPicture.getWidth());
        assertNotEquals(skin, savedPicture.getPixel(2, 398));

        // The ad stand-in loads nothing: the ad view is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.native_ad_media_view).getVisibility());

        // "More" shares the picture through the system chooser.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the rate dialog that opens first
        }
        activity.findViewById(R.id.iv_share_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(activity.isFinishing());
    }
}
