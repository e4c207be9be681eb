/*
 * Tests the save-and-share screen against a recording gallery provider. The test fills the model
 * BitmapHolder, mounts external storage, registers Gallery under the MediaStore authority, and
 * maps the resolver's output streams for ids 1 to 3 to byte buffers. It then builds the activity
 * with saveImage set. It checks the watermark on the shown bitmap and polls until Gallery records
 * an insert. The saved file is decoded and compared with the recorded row. Finally it drains
 * earlier starts, clicks "more", and decodes the bytes written for the shared URI.
 */
package com.seldaro.makeupsenior.saveshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Save-and-share: the edited picture gets the watermark (billing answers unpaid), is saved to
 * the gallery folder, the native ad stand-in reports no fill so its view goes, and "more" shares
 * the picture with ACTION_SEND.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndShareActivityTest {

    /** The phone's gallery index (MediaStore) as the screen writes to it. */
    public static class Gallery extends ContentProvider {
        /**
         * Synchronized because inserts can come from the screen's background save while the test
         * thread polls isEmpty().
         */
        static final List<ContentValues> rows = Collections.synchronizedList(new ArrayList<>());

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are kept as given so the test can read the DATA and MIME_TYPE columns
            // afterwards.
            rows.add(values);
            // Ids start at 1 and follow insert order, so the first insert gives .../1. This
            // matches the streams the test registers for ids 1 to 3.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries get null and updates report one row; the test checks only inserts.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }
    }

    @Test
    public void pictureIsWatermarkedSavedAndShared() throws Exception {
        int skin = Color.rgb(200, 160, 140);
        Bitmap picture = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(skin);
        // As BeautyMakeupActivity.saveAndShare hands it over: edited picture = thumbnail.
        BitmapHolder.getInstance().setSourceBitmap(picture.copy(Bitmap.Config.ARGB_8888, false));
        BitmapHolder.getInstance().setEditedBitmap(picture);
        BitmapHolder.getInstance().setThumbnailBitmap(picture);
        // Cleared so that a non-null name after the wait comes from this run.
        ShareConstants.saveName = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery.rows.clear();
        // Registered under MediaStore.AUTHORITY so the screen's inserts into the media index reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Three buffers are registered, for ids 1, 2 and 3, so the output for whichever of those
        // URIs the share uses can be read back.
        ByteArrayOutputStream[] written = new ByteArrayOutputStream[3];
        for (int i = 0; i < written.length; i++) {
            written[i] = new ByteArrayOutputStream();
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), written[i]);
        }
        SaveAndShareExtra extra = new SaveAndShareExtra();
        extra.saveImage = true;
        Intent intent = new Intent(BaseApplication.getApplication(), SaveAndShareActivity.class)
                .putExtra(SaveAndShareExtra.class.getSimpleName(), extra);

        SaveAndShareActivity activity = Robolectric.buildActivity(SaveAndShareActivity.class, intent).setup().get();

        // Watermark in the bottom-left corner, nothing in the top-right one.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_image_save)).getDrawable()).getBitmap();
        // In the 300x400 picture, (2, 398) is next to the bottom-left corner and (298, 2) next to
        // the top-right one.
        assertNotEquals(skin, shown.getPixel(2, 398));
        assertEquals(skin, shown.getPixel(298, 2));

        // The picture is written to the gallery folder in the background.
        for (int i = 0; i < 200 && Gallery.rows.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertNotNull(ShareConstants.saveName);
        File saved = new File(ShareConstants.saveName);
        assertTrue(saved.isFile());
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        Bitmap savedPicture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(300, savedPicture.getWidth());
        // The saved file is also 300 px wide and carries the watermark, so it is the watermarked
        // picture and not the plain source.
        assertNotEquals(skin, savedPicture.getPixel(2, 398));
        // ...and entered into the gallery index.
        assertEquals(saved, new File(Gallery.rows.get(0).getAsString(MediaStore.Images.ImageColumns.DATA)));
        assertEquals("image/jpeg", Gallery.rows.get(0).getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));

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
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI id selects the buffer: id 2, for example, reads written[1]. An id outside 1 to 3
        // would fall outside the array.
        byte[] shared = written[(int) ContentUris.parseId(stream) - 1].toByteArray();
        Bitmap sharedPicture = BitmapFactory.decodeByteArray(shared, 0, shared.length);
        assertEquals(300, sharedPicture.getWidth());
        assertNotEquals(skin, sharedPicture.getPixel(2, 398));
        // Sharing leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
