/*
 * Drives the share flow under Robolectric. A fake app that accepts image sends is registered for
 * the Instagram package, and a headless ShareFragment is attached to a plain activity. A
 * ShareDialog listener then forwards the tapped platform to the fragment's share. Results are read
 * back from the shadow activity's queue of started intents, and each read consumes the intent it
 * returns. The second test skips the dialog and calls the web-page overload directly, looking
 * inside the chooser intent.
 */
package com.seldaro.makeupshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.platform.SharePlatformManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** Share: a saved picture is handed to the chosen platform's app as an ACTION_SEND intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareFragmentTest {

    /**
     * Writes an 8 by 8 pixel JPEG at quality 80 into the activity's external files folder,
     * replacing any earlier saved.jpg, so share gets a path to a real, decodable image.
     */
    private static File savePicture(FragmentActivity activity) throws IOException {
        File file = new File(activity.getExternalFilesDir(null), "saved.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    @Test
    public void pickingAPlatformSendsThePictureToItsApp() throws IOException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.share.ShareActivity");
        // Makes the Instagram package look installed to Robolectric's package manager. LINE, which
        // the test later expects to be refused, is never registered this way.
        packageManager.addActivityIfNotPresent(instagram);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addDataType throws a checked MalformedMimeTypeException that a valid fixed type cannot
        // raise, so it is rethrown as an AssertionError rather than declared.
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        packageManager.addIntentFilterForActivity(instagram, filter);

        final ShareFragment shareFragment = ShareFragment.newInstance(null);
        // commitNow attaches the fragment synchronously. share is called soon after, and a plain
        // commit would still be queued at that point.
        activity.getSupportFragmentManager().beginTransaction().add(shareFragment, "share").commitNow();
        final File picture = savePicture(activity);

        // The listener is the only link between dialog and fragment: a tapped row reaches
        // onPlatformSelected, which shares the text hi plus the saved picture's path.
        ShareDialog dialog = new ShareDialog.Builder(activity)
                .setPlatforms(SharePlatformManager.getInstance().getPlatforms(true))
                .setListener(new ShareSelectListener() {
                    @Override
                    public void onPlatformSelected(SharePlatform sharePlatform) {
                        shareFragment.share(sharePlatform, ShareParams2.Factory.createWithText("hi", picture.getAbsolutePath()));
                    }
                }).build();
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.share_platform_rv);
        // The list is measured and laid out by hand so its rows get view holders before the tap.
        // 2000 by 200 pixels is enough to bind row 0, and draining the main looper runs any posted
        // adapter work.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 200);
        shadowOf(Looper.getMainLooper()).idle();
        // The first platform of the default list is Instagram.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Choosing a platform must dismiss the dialog as well as start the send.
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so the later null and chooser
        // checks see only intents started after this one.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals("hi", sent.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture leaves as a content URI under the fragment's FileProvider authority, not as
        // a file path, and the read-grant flag lets the receiving app open it.
        assertEquals(ShareFragment.FILE_PROVIDER_AUTHORITY, stream.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A platform whose app is missing is refused.
        assertFalse(shareFragment.share(SharePlatform.LINE, ShareParams2.Factory.create(picture.getAbsolutePath())));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "More" goes to Android's chooser.
        assertTrue(shareFragment.share(SharePlatform.MORE, ShareParams2.Factory.create(picture.getAbsolutePath())));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aWebPageShareCarriesThePictureLink() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareFragment shareFragment = ShareFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(shareFragment, "share").commitNow();

        assertTrue(shareFragment.share(SharePlatform.MORE, "Look", "my look", "https://m.example/p", "https://m.example/p.jpg"));
        // This overload with MORE also goes through the chooser, so the actual send intent is
        // unwrapped from the chooser's EXTRA_INTENT.
        Intent sent = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected text joins the second, third and fourth arguments with single spaces. The
        // first argument, Look, must not appear.
        assertEquals("my look https://m.example/p https://m.example/p.jpg", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
