/*
 * Drives AlbumActivity against a fake MediaStore. setUp writes a decodable 40x30 JPEG and an
 * 8-byte file that is not an image, registers MediaProvider under the MediaStore authority so both
 * are listed in one "Camera" bucket, and registers resolver streams so each photo's content URI
 * reads its file. openAlbum launches the album in select mode and polls until photos are listed;
 * clickPhoto clicks one cell of the last group's first row. The tests check that the chosen
 * photo's path is returned, that a damaged photo brings up a dialog instead of finishing, and that
 * without write permission the system prompt comes before the settings dialog.
 */
package com.seldaro.makeupalbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupalbum.activity.AlbumActivity;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Album: photos of MediaStore listed, one chosen and handed back; a damaged one refused; storage asked for first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
// Native graphics decode the pictures for real, so a damaged file has no size.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {
    /**
     * These are static because Robolectric creates the provider itself; setUp fills them before
     * the provider is registered, and query reads them.
     */
    private static File goodFile;
    private static File badFile;

    /** MediaStore as the album queries it: two photos in the "Camera" bucket. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor uses the projection the album asks for, and selection and sort order are
            // ignored, so rows always come back as written: id 2 (damaged) first, then id 1.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[][] rows = {{2L, badFile}, {1L, goodFile}};
            for (Object[] row : rows) {
                List<Object> values = new ArrayList<>();
                // Each requested column is answered per row: the id, the file's absolute path, a
                // fixed bucket id 100 and the name "Camera" for every row, and the file name for
                // any other column.
                for (String column : projection) {
                    if (column.equals(MediaStore.Images.Media._ID)) {
                        values.add(row[0]);
                    } else if (column.equals(MediaStore.Images.Media.DATA)) {
                        values.add(((File) row[1]).getAbsolutePath());
                    } else if (column.equals(MediaStore.Images.Media.BUCKET_ID)) {
                        values.add(100L);
                    } else if (column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) {
                        values.add("Camera");
                    } else {
                        values.add(((File) row[1]).getName());
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type, the damaged file included.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, while delete and update change
            // nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted for every test; the permission test denies write access again
        // afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        goodFile = new File(app.getCacheDir(), "good.jpg");
        try (FileOutputStream out = new FileOutputStream(goodFile)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        badFile = new File(app.getCacheDir(), "bad.jpg");
        try (FileOutputStream out = new FileOutputStream(badFile)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        // The provider is registered only after both files exist, since query builds paths from
        // them.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // The ids match the provider's _ID values, so a URI built from a listed row's id opens
        // that row's file.
        registerStream(app, 1, goodFile);
        registerStream(app, 2, badFile);
    }

    /** The photo's bytes as the album reads them through the content resolver. */
    private static void registerStream(Application app, long id, final File file) {
        Uri uri = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        // The supplier opens a fresh stream on each call, so a file can be read more than once; a
        // missing file fails the test with an AssertionError.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
    }

    private ActivityController<AlbumActivity> openAlbum() {
        // The extra goes under the class's simple name in select mode, which is the mode in which
        // a chosen photo is handed back.
        AlbumExtra extra = new AlbumExtra();
        extra.mFrom = AlbumExtra.FROM_ALBUM_SELECT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        intent.putExtra(AlbumExtra.class.getSimpleName(), extra);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        waitForList(controller.get());
        return controller;
    }

    /** The photos load on a background thread; waits until the list shows them. */
    private static ExpandableListView waitForList(Activity activity) {
        ExpandableListView list = activity.findViewById(R.id.album_elv);
        // Up to 100 rounds of running the main looper and sleeping 50 ms, about five seconds in
        // all; the list counts as ready once the last group has children.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0
                    && list.getExpandableListAdapter().getChildrenCount(list.getExpandableListAdapter().getGroupCount() - 1) > 0) {
                return list;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the album never showed its photos");
    }

    /** Clicks cell `index` of the first row of the photo group. */
    private static void clickPhoto(Activity activity, int index) {
        ExpandableListView list = activity.findViewById(R.id.album_elv);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int group = adapter.getGroupCount() - 1;
        // The row is built fresh by the adapter with no view to reuse, so clicks go through the
        // listeners the adapter sets on it; the looper then runs what the click posted.
        ViewGroup row = (ViewGroup) adapter.getChildView(group, 0, false, null, list);
        row.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingAPhotoHandsItsPathBackToTheCaller() {
        ActivityController<AlbumActivity> controller = openAlbum();
        AlbumActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.top_bar_title);
        // The title shows the bucket name the provider returns for every row.
        assertEquals("Camera", title.getText().toString());

        // Newest first: the damaged photo (id 2) is the first cell, the good one the second.
        clickPhoto(activity, 1);

        // The album finishes with RESULT_OK and a FILE_PATH extra that holds the good file's
        // absolute path.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(goodFile.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("FILE_PATH"));
    }

    @Test
    public void withoutStorageTheSystemPromptComesFirstAndTheSettingsDialogAfterARefusal() {
        Application app = RuntimeEnvironment.getApplication();
        // Only write access is denied; read access stays granted from setUp.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AlbumExtra extra = new AlbumExtra();
        extra.mFrom = AlbumExtra.FROM_ALBUM_SELECT;
        Intent intent = new Intent(app, AlbumActivity.class).putExtra(AlbumExtra.class.getSimpleName(), extra);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Never asked before: the system prompt, no settings dialog.
        ShadowActivity.PermissionsRequest prompt = shadowOf(controller.get()).getLastRequestedPermission();
        // The first request must be for write access, with no dialog showing yet.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, prompt.requestedPermissions[0]);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Refused for good: the settings dialog, now and on the next ask, with no second prompt.
        controller.get().onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial result the settings dialog shows; stopping and starting again shows it
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.stop().start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The last request is still the same object, so restarting did not ask the system a second
        // time.
        assertSame(prompt, shadowOf(controller.get()).getLastRequestedPermission());
    }

    @Test
    public void aDamagedPhotoIsRefused() {
        ActivityController<AlbumActivity> controller = openAlbum();
        AlbumActivity activity = controller.get();

        // Cell 0 is the 8-byte file, which native decoding cannot read.
        clickPhoto(activity, 0);

        // The album stays open and shows a dialog instead of handing back a path.
        assertTrue(!activity.isFinishing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
