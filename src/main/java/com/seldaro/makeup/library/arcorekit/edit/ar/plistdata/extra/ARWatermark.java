/*
 * Draws a watermark image onto an output bitmap, taking its size from a bound rectangle and its
 * placement from a Location. Renderer.DEFAULT decodes the image from filePath, or from the bundled
 * drawable when that fails. It builds a matrix that first stretches the image to the bound, then
 * scales by the output width over 1000, then shifts it to the chosen edge or corner. The setters
 * fill in the fields before drawing, and isValid checks the two fields that buildMatrix needs.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import com.seldaro.makeup.app.MainApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.SqlHelper;

public class ARWatermark {

    /**
     * Placement used when no setter overrides it; buildMatrix reads it through getLocation.
     */
    private Location location = Location.ALIGN_LEFT_BOTTOM;

    /**
     * Size in reference units of a 1000-wide output; buildMatrix multiplies both width and height
     * by dstWidth / 1000.
     */
    private Rect bound = new Rect(
            0,
            0,
            -320,
            220
    );

    private String filePath;

    public interface Renderer {

        Renderer DEFAULT = new Renderer() {
            // Only the width sets the scale, so aspect is kept and height does not matter: a
            // 2000-pixel-wide output gives 2.0 and a 500-pixel one gives 0.5.
            private float toScale(int dstWidth) {
                return dstWidth * 1.0F / 1000;
            }

            private Matrix buildMatrix(int dstWidth, int dstHeight, ARWatermark watermark) {
                Matrix m = new Matrix();

                Rect bound = watermark.getBound();
                int mWidth = bound.width();
                int mHeight = bound.height();

                float scale = toScale(dstWidth);
                m.postScale(scale, scale);

                float dx = 0;
                float dy = 0;

                Location location = watermark.getLocation();
                // Offsets are in output pixels and use the scaled bound. For example, a 300x200
                // bound on a 2000x1500 output gives scale 2, and ALIGN_RIGHT_BOTTOM gives dx =
                // 2000 - 600 = 1400 and dy = 1500 - 400 = 1100.
                switch (location) {
                    case ALIGN_LEFT_TOP:
                        //none
                        break;
                    case ALIGN_RIGHT_TOP:
                        dx = dstWidth - scale * mWidth;
                        break;
                    case ALIGN_LEFT_BOTTOM:
                        dy = dstHeight - scale * mHeight;
                        break;
                    case ALIGN_RIGHT_BOTTOM:
                        dy = dstHeight - scale * mHeight;
                        dx = dstWidth - scale * mWidth;
                        break;
                    case ALIGN_MIDDLE_TOP:
                        dx = (dstWidth - scale * mWidth) / 2;
                        break;
                    case ALIGN_MIDDLE_BOTTOM:
                        dx = (dstWidth - scale * mWidth) / 2;
                        dy = dstHeight - scale * mHeight;
                        break;
                    default:
                }
                // Post-translating after the scale keeps dx and dy in output pixels rather than
                // bound units.
                m.postTranslate(dx, dy);
                return m;
            }

            @Override
            public void draw(ARWatermark watermark, SpecificLanguage language, Bitmap out) {
                // Without a target there is nothing to draw on, so the call does nothing.
                if (out == null) {
                    return;
                }

                try {
                    Log.e("YFFFFF", "ARWatermark===== = " + watermark);
                    // The plist's own image file is used when it decodes; otherwise the resource.
                    Bitmap bitmap = watermark.filePath == null ? null : BitmapFactory.decodeFile(watermark.filePath);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(
                                MainApplication.application.getResources(), R.drawable.defaule_watermark_en);
                    }

                    Canvas canvas = new Canvas(out);
                    // The bitmap is stretched to the bound, which buildMatrix then scales and
                    // places by the location.
                    Matrix matrix = buildMatrix(out.getWidth(), out.getHeight(), watermark);
                    // preScale runs before the scale and translate built above, so image pixels
                    // map to bound units first. A 150x100 image with a 300x200 bound gets
                    // preScale(2, 2).
                    matrix.preScale(watermark.getBound().width() * 1.0F / bitmap.getWidth(),
                            watermark.getBound().height() * 1.0F / bitmap.getHeight());
                    canvas.drawBitmap(bitmap, matrix, null);
                    // The decoded bitmap is local to this call and has already been drawn, so it
                    // is released here.
                    bitmap.recycle();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        };

        void draw(ARWatermark watermark, SpecificLanguage language, Bitmap out);
    }

    /**
     * Always decodes the bundled drawable; filePath appears only in the log line.
     */
    public Bitmap loadDefaultBitmap(SpecificLanguage language) {
        Log.e("YFFFFF", SqlHelper.newBuilder("ARWatermark===== = ").append(filePath).toString());
        Bitmap bitmap = BitmapFactory.decodeResource(
                MainApplication.application.getResources(), R.drawable.defaule_watermark_en);

        return bitmap;
    }

    private String wrapName(String languageSuffix) {
        return SqlHelper.joinWith("_", languageSuffix, ".");
    }

    /**
     * Setters accept null, so this reports false once either the location or the bound has been
     * cleared.
     */
    public boolean isValid() {
        return !(location == null ||
                bound == null);
    }

    @Override
    public String toString() {
        final StringBuilder sb = SqlHelper.newBuilder("ARWatermark{mLocation=");
        sb.append(location);
        sb.append(", mBound=").append(bound);
        sb.append(", mFilePath='").append(filePath).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public Rect getBound() {
        return bound;
    }

    public Location getLocation() {
        return location;
    }

    public void setBound(Rect bound) {
        this.bound = bound;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public enum Location {
        ALIGN_LEFT_TOP,
        ALIGN_RIGHT_TOP,
        ALIGN_LEFT_BOTTOM,
        ALIGN_RIGHT_BOTTOM,
        ALIGN_MIDDLE_TOP,
        ALIGN_MIDDLE_BOTTOM
    }

    public enum SpecificLanguage {
        ZH_CN, ZH, EN;
    }
}
