/*
 * An ImageView that skips drawing once the bitmap given through setImageBitmap is null or
 * recycled. Views that never received a bitmap that way draw normally.
 */
package com.seldaro.makeupeditor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BitmapRecycledImageView extends ImageView {

    private boolean hasBitmap;
    private Bitmap bitmap;

    public BitmapRecycledImageView(Context context) {
        super(context);
    }

    public BitmapRecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BitmapRecycledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap makes Canvas throw, so such frames are left blank. hasBitmap
        // keeps images set by other means from being blocked.
        if (hasBitmap && (bitmap == null || bitmap.isRecycled())) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        hasBitmap = true;
        super.setImageBitmap(bm);
    }
}
