/*
 * Draws a bitmap through its own matrix and paint instead of ImageView's normal drawing:
 * setImageBitmap and setImageMatrix only store their arguments, and onDraw draws the stored bitmap
 * with the stored matrix when BitmapUtil reports it usable. Callers must invalidate the view after
 * changing either value.
 */
package com.seldaro.makeupsenior.saveshare.compare.pic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seldaro.library.util.bitmap.BitmapUtil;

public class MaskImageView extends ImageView {
    private Bitmap bitmap;
    public Paint paint = new Paint();
    private int bitmapHeight;
    private int bitmapWidth;
    private float scale = 0;
    public Matrix matrix = new Matrix();

    public MaskImageView(Context context) {
        // Only this constructor turns on anti-aliasing and bitmap filtering; the other two keep a
        // default Paint.
        super(context);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setFilterBitmap(true);
        matrix = new Matrix();
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (BitmapUtil.isUsable(bitmap)) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = this.bitmap.getHeight();
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        // The Matrix object itself is kept, so later in-place changes to it show on the next draw.
        this.matrix = matrix;
    }

}
