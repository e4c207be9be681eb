/*
 * Checks that an ARWatermark draws its own image file inside its bound at its location. A 10x10
 * red PNG is written to a temporary file, and the watermark gets the top-right location, a 100x50
 * bound and that path. The default renderer draws it onto a blank 2000x1000 photo. Pixels just
 * inside and just outside the expected area are then sampled.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The watermark an AR material draws on a saved photo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArEditTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void watermarkDrawsItsOwnFileInItsBoundAtItsLocation() throws Exception {
        // The PNG is written before the watermark gets its path, because drawing reads the image
        // from that file.
        File file = folder.newFile("mark.png");
        Bitmap mark = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        mark.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            mark.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ARWatermark watermark = new ARWatermark();
        watermark.setLocation(ARWatermark.Location.ALIGN_RIGHT_TOP);
        watermark.setBound(new Rect(0, 0, 100, 50));
        watermark.setFilePath(file.getPath());

        // A 2000 px wide photo is twice the 1000-unit reference: the mark covers 200x100 at the top right.
        Bitmap photo = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);
        // Drawing happens in place on the photo bitmap.
        ARWatermark.Renderer.DEFAULT.draw(watermark, ARWatermark.SpecificLanguage.EN, photo);

        // At twice the scale the area runs from x 1800 to 2000 and y 0 to 100; both sampled points
        // lie inside it.
        assertEquals(Color.RED, photo.getPixel(1805, 5));
        assertEquals(Color.RED, photo.getPixel(1995, 95));
        // x 1795 lies left of 1800, y 105 lies below 100, and the bottom-left corner is far
        // outside, so all three keep the blank photo's transparent pixels.
        assertEquals(Color.TRANSPARENT, photo.getPixel(1795, 50));
        assertEquals(Color.TRANSPARENT, photo.getPixel(1900, 105));
        assertEquals(Color.TRANSPARENT, photo.getPixel(5, 995));
    }
}
