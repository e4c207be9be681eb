/*
 * Draws the view's image clipped to a circle with a stroked ring around it, or, once setRadius has
 * been called, as a rounded rectangle with no ring. Each image setter turns its input into a
 * bitmap, then updateShader rebuilds the shader, the border paint and the geometry from the padded
 * view bounds. updateMatrix then scales the bitmap, center-crop style, into the content area,
 * which sits inside the border width and border inset. onDraw only fills shapes with these
 * prepared paints, so the geometry is correct only after a size change or setter has rerun
 * updateShader. The initialized and pendingSetup flags hold back any setup requested before init
 * runs.
 */
package com.seldaro.makeupassistant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldaro.library.util.aspect.DensityUtil;

public class ArtAvatarImageView extends ImageView {

    /**
     * The scale type is fixed: setScaleType rejects any other value and getScaleType always
     * reports this one.
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Area inside the border and inset, measured from the padded area's origin; padding is added
     * back when drawing and in the shader matrix.
     */
    private final RectF contentRect = new RectF();
    /**
     * View bounds minus padding, in view coordinates.
     */
    private final RectF viewRect = new RectF();

    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = Color.BLACK;
    private int borderWidth = 0;
    private int borderInset = 0;
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Radius of the image circle; borderRadius is the radius of the stroke's centre line.
     */
    private float circleRadius;
    private float borderRadius;
    private ColorFilter colorFilter;
    private boolean initialized;
    /**
     * Set when updateShader is called before init, so that init can run the deferred setup.
     */
    private boolean pendingSetup;
    /**
     * Set only by setRadius, and nothing clears it, so the view never switches back to circle
     * mode.
     */
    private boolean useRoundRect = false;
    private int cornerRadius = 0;
    private RectF roundRect;

    public ArtAvatarImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtAvatarImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers run before this constructor body, so these values replace the field
        // defaults.
        this.borderWidth = DensityUtil.dpToPx(1.5f);
        this.borderInset = DensityUtil.dpToPx(2f);
        this.borderColor = Color.argb(255, 255, 50, 144);
        // init runs last so that any deferred setup uses the border values set above.
        init();
    }

    /**
     * A BitmapDrawable gives back its own bitmap. Other drawables are drawn into a new bitmap at
     * their intrinsic size. The method returns null for null input, for out-of-memory errors and
     * for IllegalArgumentException, which Bitmap.createBitmap throws for a width or height of zero
     * or less, as with drawables that have no intrinsic size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A solid color has no detail, so 2x2 is enough; the CLAMP shader stretches its
                // edge pixels.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void init() {
        // Calls the superclass directly, because the override here only validates its argument and
        // never applies it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    private void updateShader() {
        // If init has not run, this only records the request; if there is no bitmap, the previous
        // shader and geometry are kept.
        if (!initialized) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        // getWidth and getHeight are 0 before layout, so onSizeChanged reruns this method once
        // real sizes are known.
        viewRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());

        // The stroke is centred on the radius, so half its width is subtracted to keep the stroke
        // inside the view. Example: with a 100x80 padded area and borderWidth 4, min(76/2, 96/2) =
        // 38, and the stroke reaches out to 40.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f, (viewRect.width() - borderWidth) / 2.0f);

        // Example: with a 100x80 area, borderWidth 4 and borderInset 6, the content area is
        // (10,10,90,70), which is 80x60, so circleRadius is 30.
        contentRect.set(borderWidth + borderInset, borderWidth + borderInset,
                viewRect.width() - borderWidth - borderInset,
                viewRect.height() - borderWidth - borderInset);

        circleRadius = Math.min(contentRect.height() / 2.0f, contentRect.width() / 2.0f);

        updateMatrix();
        invalidate();
    }

    /**
     * Compares aspect ratios by cross-multiplying, which avoids division. Example: a 200x100
     * bitmap and 80x60 content give 200*60 = 12000 > 80*100 = 8000, so the bitmap is wider. The
     * scale is 60/100 = 0.6, the scaled width is 120, and dx = (80-120)/2 = -20, which centres the
     * overflow horizontally.
     */
    private void updateMatrix() {
        float scale;
        float dx;
        float dy;

        // The matrix is reused, so it is reset before the new scale is applied.
        matrix.set(null);

        if (bitmapWidth * contentRect.height() > contentRect.width() * bitmapHeight) {
            scale = contentRect.height() / (float) bitmapHeight;
            dx = (contentRect.width() - bitmapWidth * scale) * 0.5f;
            dy = 0;
        } else {
            scale = contentRect.width() / (float) bitmapWidth;
            dx = 0;
            dy = (contentRect.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);

        // Truncates dx+0.5 and dy+0.5 to whole pixels, then shifts by border width plus inset to
        // reach the content area's origin.
        matrix.postTranslate((int) (dx + 0.5f) + borderWidth + borderInset, (int) (dy + 0.5f) + borderWidth + borderInset);

        // contentRect is measured from the padded origin, so the padding is added here.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        shader.setLocalMatrix(matrix);
    }

    /**
     * @return the color used to draw the border.
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Sets the color used to border the bitmap.
     *
     * @param borderColor the new color.
     */
    public void setBorderColor(int borderColor) {
        // Only the color changes, so the geometry stays valid and a redraw is enough.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    /**
     * @return the width of the brush used to draw the border.
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Sets the border width used. You can set to 0 to remove the border entirely.
     *
     * @param borderWidth the stroke width in pixels.
     */
    public void setBorderWidth(int borderWidth) {
        // The radii and content area depend on the width, so the full setup has to be rebuilt.
        if (borderWidth == this.borderWidth) {
            return;
        }

        this.borderWidth = borderWidth;
        updateShader();
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no drawable, nothing is drawn, not even the border.
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        if (!useRoundRect) {
            // The centre is padding + borderWidth + borderInset + circleRadius on each axis; the
            // border ring uses the same centre with borderRadius.
            canvas.drawCircle(getPaddingLeft() + borderWidth + circleRadius + borderInset,
                    getPaddingTop() + borderWidth + circleRadius + borderInset,
                    circleRadius, bitmapPaint);

            if (borderWidth > 0) {
                canvas.drawCircle(getPaddingLeft() + borderWidth + circleRadius + borderInset,
                        getPaddingTop() + borderWidth + circleRadius + borderInset,
                        borderRadius, borderPaint);
            }
        } else {
            if (roundRect != null) {
                // roundRect is null until the first size change; it covers the whole view, padding
                // included, and no border is drawn in this mode.
                canvas.drawRoundRect(roundRect, cornerRadius, cornerRadius, bitmapPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both modes depend on size, so the rectangle and the shader geometry are rebuilt here.
        roundRect = new RectF(0, 0, w, h);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is accepted but never passed on to the superclass.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference; the filter goes only on the bitmap paint, so the border color is
        // unaffected.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        bitmapPaint.setColorFilter(colorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is used as given; no conversion is needed.
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // The resource and URI setters read back the drawable the superclass loaded, then convert
        // it.
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted but not forwarded, because init has already applied it.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    public void setRadius(int radius) {
        // Does not invalidate the view or rebuild the geometry, so the change appears on the next
        // draw.
        this.useRoundRect = true;
        this.cornerRadius = radius;
    }
}
