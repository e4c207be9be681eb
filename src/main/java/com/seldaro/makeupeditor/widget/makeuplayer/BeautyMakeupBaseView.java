/*
 * Draws the edited bitmap through imageMatrix, which maps bitmap pixels to view pixels. fitToView
 * builds that matrix by scaling the bitmap to fit and centring it. If the bitmap or the view size
 * is not known yet, the fit waits in fitPending until onSizeChanged. Subclasses move and zoom the
 * matrix, and autoAdjust keeps the zoom between the fitted scale and four times it. The mapping
 * helpers invert or apply the same matrix, so layers see exactly what is on screen. onTouchEvent
 * records the finger for the magnifier (clipGlass) and the finger marker (drawTouchCircle).
 */
package com.seldaro.makeupeditor.widget.makeuplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the picture being edited through an image matrix (fit to the view, moved and zoomed by
 * subclasses) and offers the mapping between view and bitmap coordinates that the layers use.
 * With the glass on, a magnifier in the top-left corner shows the area under the finger.
 */
public class BeautyMakeupBaseView extends View {

    /** Called when a new bitmap is shown, and when the view got its size. */
    public interface BeautyMakeupListener {
        void onBitmapDisplayed();

        /** The view was laid out with a (new) size; the listener may fit its content now. */
        void logIdleAfterPause();
    }

    /**
     * Upper zoom limit as a multiple of the fitted scale; autoAdjust enforces it.
     */
    private static final float MAX_SCALE_TIMES = 4f;
    /**
     * Magnification inside the glass circle: 1.5 view pixels per view pixel.
     */
    private static final float GLASS_ZOOM = 1.5f;

    /**
     * Null until setBitmap; recycleBitmap recycles it and resets it to null.
     */
    protected Bitmap bitmap;
    /**
     * Rebuilt from scratch by fitToView and fitRectToView, so earlier zoom, move or rotation is
     * lost whenever they run.
     */
    protected final Matrix imageMatrix = new Matrix();
    protected final Matrix tempMatrix = new Matrix();
    protected final PointF pivot = new PointF();
    /** Gesture bookkeeping of subclasses. */
    protected float rotation;
    protected float scaleRatio;
    protected float zoomScale;
    protected float offsetX;
    /** 0 idle, 1 one-finger drag, 2 two-finger zoom. */
    protected int state;
    /**
     * Decides the state set on ACTION_DOWN: 0 with the glass, 1 without.
     */
    protected boolean isSupportGlass;
    protected boolean isLocked;
    protected boolean supportRotary;
    /**
     * When false, onDraw skips the bitmap; the view is still invalidated as usual.
     */
    protected boolean isNeedDrawBase = true;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BeautyMakeupListener listener;
    /**
     * Used by fitHeight only when it is above 0 and below the view height.
     */
    private float targetHeight;
    private int animationTime;
    /**
     * Set when a fit was asked for before both a bitmap and a non-zero size existed; onSizeChanged
     * then runs the fit.
     */
    private boolean fitPending;
    private final PointF touchPoint = new PointF();
    /**
     * True from ACTION_DOWN until the finger lifts, the gesture is cancelled or a second finger
     * lands; clipGlass and drawTouchCircle draw only while it is true.
     */
    private boolean touching;

    public BeautyMakeupBaseView(Context context) {
        this(context, null);
    }

    public BeautyMakeupBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.WHITE);
    }

    public void setBeautyMakeupViewListener(BeautyMakeupListener listener) {
        this.listener = listener;
    }

    /** Shows the bitmap; with {@code fit} (or when nothing was shown yet) the matrix is reset to fit the view. */
    public void setBitmap(Bitmap bitmap, boolean fit) {
        // A first bitmap is always fitted, because the matrix holds no placement for it yet.
        boolean first = this.bitmap == null;
        this.bitmap = bitmap;
        if (fit || first) {
            fitToView();
        }
        invalidate();
        if (listener != null) {
            listener.onBitmapDisplayed();
        }
    }

    public Bitmap getDisplayBitmap() {
        return bitmap;
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // Cleared even when the bitmap was already recycled, so onDraw and the size getters treat
        // the view as empty.
        bitmap = null;
    }

    public void setLock(boolean lock) {
        isLocked = lock;
    }

    public void setIsNeedDrawBase(boolean needDrawBase) {
        isNeedDrawBase = needDrawBase;
        invalidate();
    }

    public void setIsSupportGlass(boolean supportGlass) {
        isSupportGlass = supportGlass;
    }

    public void setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
    }

    /** Height the picture is fitted into (0: the view's height); refits when asked. */
    public void setTargetHeight(float targetHeight, boolean refit) {
        this.targetHeight = targetHeight;
        if (refit) {
            fitToView();
            invalidate();
        }
    }

    public int getViewWidth() {
        return getWidth();
    }

    public int getViewHeight() {
        return getHeight();
    }

    public int getBitmapWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getBitmapHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** Maps bitmap coordinates to view coordinates. */
    public Matrix getBitmapMatrix() {
        return imageMatrix;
    }

    /** Maps view coordinates to bitmap coordinates. */
    public Matrix getImageInvertMatrix() {
        // Returns a new matrix on each call. If imageMatrix cannot be inverted (for example a zero
        // scale), Matrix.invert leaves the result untouched, so the identity comes back.
        Matrix invert = new Matrix();
        imageMatrix.invert(invert);
        return invert;
    }

    /** View pixels per bitmap pixel. */
    public float getScale() {
        // For a uniform scale this is the scale factor, with or without rotation. A 2000 px wide
        // bitmap fitted into 1000 px gives 0.5.
        return imageMatrix.mapRadius(1f);
    }

    public float getBitmapScale() {
        return getScale();
    }

    /** Finger travel below which a touch counts as a tap. */
    public float getMinMoveDis() {
        // At density 3.0 this is 9 view pixels.
        return 3 * getResources().getDisplayMetrics().density;
    }

    public PointF mapToBitmap(PointF viewPoint) {
        float[] pts = {viewPoint.x, viewPoint.y};
        getImageInvertMatrix().mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    /** The rectangle of the bitmap (bitmap coordinates) as it lies on the view. */
    public RectF toBitmapRect(RectF bitmapRect) {
        RectF out = new RectF();
        imageMatrix.mapRect(out, bitmapRect);
        return out;
    }

    /** Zooms so that the rectangle (bitmap coordinates) fills the view, centred. */
    public void fitRectToView(RectF rect) {
        // Without a bitmap, a size or a non-empty rectangle there is nothing to fit to, and a zero
        // width or height would divide by zero.
        if (rect == null || bitmap == null || getWidth() == 0 || getHeight() == 0 || rect.isEmpty()) {
            return;
        }
        // The smaller ratio makes the whole rectangle visible. A 400x300 rectangle in a 1080 px
        // wide view with a fit height of 1920 gives min(2.7, 6.4) = 2.7.
        float scale = Math.min(getWidth() / rect.width(), fitHeight() / rect.height());
        imageMatrix.reset();
        // The post operations run in order: the rectangle's centre moves to the origin, is scaled
        // there, then moves to the centre of the fit area. Any other order would scale the offset
        // as well.
        imageMatrix.postTranslate(-rect.centerX(), -rect.centerY());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(getWidth() / 2f, fitHeight() / 2f);
        invalidate();
    }

    /** Fits the picture to the view again, turned by the given degrees. */
    public void adjustImage(boolean keepMatrix, boolean fit, int degrees) {
        if (bitmap == null) {
            return;
        }
        // The matrix is kept only when keepMatrix is true and fit is false.
        if (fit || !keepMatrix) {
            fitToView();
        }
        if (degrees != 0) {
            // Turns the picture around the centre of the fit area, so a fitted picture stays
            // centred.
            imageMatrix.postRotate(degrees, getWidth() / 2f, fitHeight() / 2f);
        }
        invalidate();
    }

    /** After a zoom: back to the fitted size when smaller, and no more than four times it. */
    protected void autoAdjust() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // With a fit of 0.5 the cap is 2.0. A scale of 3.0 gives s = 2.0 / 3.0, which brings it
        // back to 2.0 around the view centre.
        float fit = fitScale();
        float scale = getScale();
        if (scale < fit) {
            fitToView();
        } else if (scale > fit * MAX_SCALE_TIMES) {
            float s = fit * MAX_SCALE_TIMES / scale;
            imageMatrix.postScale(s, s, getWidth() / 2f, getHeight() / 2f);
        }
        invalidate();
    }

    /** Clips the canvas to the magnifier and zooms the area under the finger into it; false when no finger is down. */
    protected boolean clipGlass(Canvas canvas) {
        if (!touching) {
            return false;
        }
        // The glass radius is a sixth of the shorter side, set 8 px in from the top-left corner. A
        // 1080x1920 view gives radius 180 and a centre at (188, 188).
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        float cx = radius + 8;
        float cy = radius + 8;
        Path path = new Path();
        path.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip and the transform stay on the canvas, so a caller that draws anything else
        // afterwards has to save and restore around this call.
        canvas.clipPath(path);
        // Fills the circle first, so parts outside the bitmap show black rather than what was
        // drawn before.
        canvas.drawColor(Color.BLACK);
        // Together with the scale below, a point p lands at c + (p - touch) * 1.5, so the touched
        // point sits at the centre of the circle.
        canvas.translate(cx - touchPoint.x * GLASS_ZOOM, cy - touchPoint.y * GLASS_ZOOM);
        canvas.scale(GLASS_ZOOM, GLASS_ZOOM);
        return true;
    }

    /** Marks the finger's place. */
    protected void drawTouchCircle(Canvas canvas) {
        if (touching) {
            canvas.drawCircle(touchPoint.x, touchPoint.y, 6 * getResources().getDisplayMetrics().density, circlePaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (oldw 0) always fits. Later size changes keep the current matrix unless
        // a fit is still pending.
        if (fitPending || oldw == 0) {
            fitToView();
        }
        // The listener hears only about real, non-zero sizes.
        if (listener != null && w > 0 && h > 0) {
            listener.logIdleAfterPause();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isNeedDrawBase && bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask strips the pointer index, so multi-finger actions such as ACTION_POINTER_DOWN
        // match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                touchPoint.set(event.getX(), event.getY());
                // With the glass on, one finger works on the layers and does not move the picture.
                state = isSupportGlass ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint.set(event.getX(), event.getY());
                break;
            // A second finger ends the magnifier, the same as lifting the finger.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        // Redraws after every event so the glass and the marker follow the finger. Returning true
        // keeps the rest of the gesture coming to this view.
        invalidate();
        return true;
    }

    private float fitHeight() {
        // A target of 1500 in a 1920 px high view gives 1500. A target of 2500 or 0 gives 1920.
        return targetHeight > 0 && targetHeight < getHeight() ? targetHeight : getHeight();
    }

    private float fitScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        // A 2160x2880 bitmap in a 1080 px wide view with fit height 1920 gives min(0.5, 0.667) =
        // 0.5.
        return Math.min(getWidth() / (float) bitmap.getWidth(), fitHeight() / bitmap.getHeight());
    }

    private void fitToView() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            fitPending = true;
            return;
        }
        fitPending = false;
        float scale = fitScale();
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        // Centres the scaled picture. In the example above the offsets are (1080 - 1080) / 2 = 0
        // and (1920 - 1440) / 2 = 240.
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                (fitHeight() - bitmap.getHeight() * scale) / 2f);
    }
}
