/*
 * Tests the studio gallery and photo detail screens against a real file in the makeup directory
 * and a stub media provider registered under the MediaStore authority. The gallery must query that
 * provider, pair each row's path with its id, and list the file. The detail screen is driven
 * through share and then delete with confirmation. The file reaches the provider only through the
 * static photo field, because Robolectric creates the provider itself.
 */
package com.evririo.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.MakeupStorageUtils;
import unnamed.StudioAdapter;

/** Saved photos are listed; a photo opens, shares through the chooser and is deleted. */
@RunWith(RobolectricTestRunner.class)
public class StudioTest {
    /**
     * This is static because Robolectric creates the provider instance, not the test, so the
     * provider can reach the file only through a static field.
     */
    private static File photo;

    /** The phone's media index: lists the one saved photo. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow needs exactly as many values as there are columns. This works
            // only when the caller's projection has two columns, path first and id second, which
            // is how "42" comes back as the id for the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only URIs containing "images" get the row, and only after setup has created the
            // file. Everything else gets an empty cursor with the same columns.
            if (uri.toString().contains("images") && photo != null) {
                cursor.addRow(new Object[]{photo.getAbsolutePath(), "42"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void savePhoto() throws Exception {
        // The makeup directory may not exist yet in the test file system, so mkdirs runs before
        // the file is written.
        File dir = MakeupStorageUtils.getMakeupDirectory();
        dir.mkdirs();
        photo = new File(dir, "look_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Only the file's existence and path are checked, so three bytes of content are
            // enough.
            out.write(new byte[]{1, 2, 3});
        }
        // The provider is registered again before each test, since Robolectric rebuilds the
        // environment per test.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void listsSavedPhotos() throws Exception {
        StudioActivity studio = Robolectric.buildActivity(StudioActivity.class).setup().get();
        // loadTask.get blocks until the background load ends. The idle after it runs whatever the
        // load posted to the main thread.
        studio.loadTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        StudioAdapter adapter = studio.adapter;
        assertEquals(1, adapter.getItemCount());
        assertEquals(photo.getAbsolutePath(), adapter.files.get(0).getAbsolutePath());
        // The id from the provider row is kept in pathToIdMap, keyed by the file's absolute path.
        assertEquals("42", studio.pathToIdMap.get(photo.getAbsolutePath()));
    }

    @Test
    public void detailSharesAndDeletes() throws Exception {
        // The detail screen takes its file from these three extras.
        Intent intent = new Intent()
                .putExtra("file_path", photo.getAbsolutePath())
                .putExtra("file_type", "image/*")
                .putExtra("is_video", false);
        StudioDetailsActivity detail = Robolectric.buildActivity(StudioDetailsActivity.class, intent).setup().get();
        detail.findViewById(R.id.iv_share_more).performClick();
        // Sharing must go through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());

        detail.findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation first, and the delete button lives in that dialog, not in
        // the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // The deletion completes asynchronously. The loop polls up to 50 times, 20 ms apart (about
        // one second), idling the looper each round so posted work runs. It stops once the file is
        // gone and the activity is finishing.
        for (int i = 0; i < 50 && (photo.exists() || !detail.isFinishing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(photo.exists());
        assertTrue(detail.isFinishing());
    }
}
