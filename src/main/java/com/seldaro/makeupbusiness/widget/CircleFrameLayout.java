/*
 * Clips the layout and its children to a circle. After the children draw, dispatchDraw paints a
 * white filled circle in DST_IN mode, which keeps drawn pixels only where the circle is opaque.
 * The circle's diameter is the view's width.
 */
package com.seldaro.makeupbusiness.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CircleFrameLayout extends FrameLayout {

    private final static String TAG = "CircleFrameLayout";

    private Paint paint = null;
    private Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Matrix matrix = new Matrix();

    public CircleFrameLayout(Context context) {
        super(context);
        init();
    }
    public CircleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(xfermode);

        // A software layer gives the view its own bitmap, so DST_IN masks only this view's pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        matrix.reset();
    }

    /**
     * Builds a new width-by-width bitmap on each call; for example, width 200 gives radius 100
     * centred at (100,100), and a zero width makes createBitmap throw.
     */
    private Bitmap getCircleBitmap() {
        final int width = getWidth();
        float radius = width * 1.0f / 2;
        Bitmap out = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius, paint);
        return out;
    }
    @Override
    public void dispatchDraw(Canvas canvas) {

        super.dispatchDraw(canvas);
        Bitmap bitmap = getCircleBitmap();

        // Drawn with the DST_IN paint from init, not the local paint used to draw the circle.
        canvas.drawBitmap(bitmap, 0, 0,paint);
    }
}
