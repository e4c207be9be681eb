package com.seldaro.library.util.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Image decoding as the editor and album use it: a saved JPEG read back from its file and turned
 * by its EXIF orientation, a PNG decoded from bytes sampled down to an area, then scaled and
 * rotated.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Bitmap landscape() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void decodesFilesAndStreamsScalesAndRotates() throws Exception {
        String path = new File(folder.getRoot(), "photo.jpg").getPath();
        assertTrue(BitmapUtil.saveBitmap(landscape(), path, Bitmap.CompressFormat.JPEG));
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The file read as a stream comes back as saved; its EXIF orientation then turns it upright.
        Bitmap decoded = BitmapUtil.decodeFile(path);
        assertEquals(400, decoded.getWidth());
        assertEquals(200, decoded.getHeight());
        int orientation = BitmapUtil.readExifOrientation(path);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90, orientation);
        Bitmap upright = BitmapUtil.applyExifOrientation(decoded, orientation, true);
        assertEquals(200, upright.getWidth());
        assertEquals(400, upright.getHeight());

        // Bytes of a PNG, limited to 100x100 pixels of area: sampled by 4 (the power of two above sqrt(8)).
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        landscape().compress(Bitmap.CompressFormat.PNG, 100, png);
        Bitmap fromBytes = BitmapUtil.decodeByteArray(png.toByteArray(), 100, 100);
        assertNotNull(fromBytes);
        assertEquals(100, fromBytes.getWidth());
        assertEquals(50, fromBytes.getHeight());
        assertEquals(Color.RED, fromBytes.getPixel(10, 10));

        Bitmap half = BitmapUtil.scaleBitmap(landscape(), 0.5f, true);
        assertEquals(200, half.getWidth());
        assertEquals(100, half.getHeight());
        Bitmap turned = BitmapUtil.rotateBitmap(half, 90);
        assertEquals(100, turned.getWidth());
        assertEquals(200, turned.getHeight());
        assertEquals(4, BitmapUtil.computeSampleSize(4000, 3000, 1000, 1000, ScaleCalculator.Mode.INSIDE));
    }

    @Test
    public void scaleToFitFitsInsideOrCoversTheTarget() {
        // 400x200 into 100x100: fitting gives 100x50, covering gives 200x100.
        assertEquals(50, BitmapUtil.scaleToFit(landscape(), 100, 100, false, false).getHeight());
        assertEquals(200, BitmapUtil.scaleToFit(landscape(), 100, 100, true, false).getWidth());
    }

    @Test
    public void transposeAndTransverseTurnAsExifSays() {
        // A red top-right pixel of a 4x2 image: transpose swaps x and y, transverse mirrors that.
        Bitmap src = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.BLACK);
        src.setPixel(3, 0, Color.RED);

        assertEquals(Color.RED, BitmapUtil.applyExifOrientation(src, ExifInterface.ORIENTATION_TRANSPOSE, false).getPixel(0, 3));
        assertEquals(Color.RED, BitmapUtil.applyExifOrientation(src, ExifInterface.ORIENTATION_TRANSVERSE, false).getPixel(1, 0));
    }
}
