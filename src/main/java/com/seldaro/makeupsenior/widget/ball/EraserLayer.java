/*
 * Lets the user erase parts of a displayed bitmap with finger strokes. Each finished stroke is
 * kept as a MaskBean holding a path in bitmap coordinates and a stroke width. handleTouch builds
 * the current Path from touch moves mapped from screen to bitmap space; on lift it stores the
 * stroke in maskBeans, tells the MaskListener and starts a fresh Path. drawContent paints the
 * source bitmap, then the view's display bitmap in a separate layer where every stored stroke and
 * the stroke in progress are cut out with DST_OUT, so the source shows through. exportBitmap draws
 * the same strokes on a filled mask bitmap, which exists only after setSourceBitmap has received a
 * usable bitmap.
 */
package com.seldaro.makeupsenior.widget.ball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.bean.MaskBean;
import com.seldaro.makeupcore.util.MotionMath;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

public class EraserLayer extends BeautyMakeupLayer {
    public static final String layerTag = "com.seldaro.makeupsenior.widget.a.c";
    /**
     * True only after a down event mapped onto the bitmap; moves do nothing to the path until
     * then.
     */
    private boolean hasStartPoint = false;
    /**
     * Set by the first move that extends the path; a stroke is stored on lift only when this is
     * true, so a bare tap adds no mask.
     */
    private boolean hasMoved = false;
    /**
     * Touch position in bitmap coordinates, advanced by dragPoint on each move and used as the
     * control point of the next path segment.
     */
    private PointF snapPoint = new PointF();
    private PointF tempPoint = new PointF();
    private Bitmap sourceBitmap;
    private Path currentPath;
    private Bitmap maskBitmap;
    private Bitmap displayBitmap;
    private Paint bitmapPaint;
    private Paint pathPaint;
    private List<MaskBean> maskBeans;
    /**
     * DST_OUT clears the destination wherever the stroke is drawn, which is how strokes remove the
     * display bitmap in drawMasks.
     */
    private PorterDuffXfermode eraseMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    private Canvas maskCanvas;
    /**
     * Default width in screen pixels is density × 18.75, e.g. 37.5 px at density 2.
     */
    private float eraserSize = DensityUtil.getDensity() * 37.5f / 2f;
    private PointF lastPoint = new PointF(0, 0);
    private PointF currentPoint = new PointF(0, 0);
    private MaskListener maskListener;
    private List<MaskBean> backupMasks;
    /**
     * When true, drawContent draws backupMasks instead of maskBeans, while new strokes and undo
     * still change maskBeans only.
     */
    private boolean showBackupMasks = false;

    public EraserLayer(BeautyMakeupBaseView view) {
        super(view);
        initPaints();
    }

    @Override
    public void drawContent(Canvas canvas) {
        this.displayBitmap = getView().getDisplayBitmap();
        if (!BitmapUtil.isUsable(displayBitmap) || !BitmapUtil.isUsable(sourceBitmap)) {
            return;
        }
        drawMasks(canvas, getView().getBitmapMatrix(), showBackupMasks ? backupMasks : maskBeans);
    }

    private void drawMasks(Canvas canvas, Matrix matrix, List<MaskBean> maskBeans) {
        if (maskBeans == null) {
            return;
        }
        // The source is drawn outside the saved layer so that the holes cut into the layer reveal
        // it.
        canvas.drawBitmap(sourceBitmap, matrix, bitmapPaint);
        // The offscreen layer confines DST_OUT to the display bitmap; without it the strokes would
        // also clear the source and anything drawn beneath it on this canvas.
        int saveLayerId = canvas.saveLayer(0, 0, getView().getViewWidth(), getView().getViewHeight(), null, Canvas.ALL_SAVE_FLAG);
        // After concat all drawing is in bitmap coordinates, which is why mask paths and widths
        // are stored in that space.
        canvas.concat(matrix);
        canvas.drawBitmap(displayBitmap, 0, 0, bitmapPaint);
        for (MaskBean bean : maskBeans) {
            pathPaint.setStrokeWidth(bean.getmPaintSize());
            canvas.drawPath(bean.getMaskPath(), pathPaint);
        }
        // Dividing by the bitmap scale keeps the on-screen width equal to eraserSize, e.g.
        // eraserSize 40 at scale 2 gives a 20-pixel stroke in the bitmap.
        pathPaint.setStrokeWidth(getEraserSize() / getView().getBitmapScale());
        canvas.drawPath(currentPath, pathPaint);
        canvas.restoreToCount(saveLayerId);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastPoint.set(event.getX(), event.getY());
                // A null result is taken as a touch off the bitmap, and the whole stroke is
                // ignored until the next down.
                snapPoint = getView().mapToBitmap(lastPoint);
                if (snapPoint != null) {
                    hasStartPoint = true;
                    hasMoved = false;
                    currentPath.moveTo(snapPoint.x, snapPoint.y);
                } else {
                    hasStartPoint = false;
                }
                break;
            }
            // A second finger ends the stroke the same way a lift does, so multi-touch never
            // extends a stroke.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (hasMoved) {
                    MaskBean bean = new MaskBean();
                    // The bean keeps this Path object; resetStroke replaces currentPath rather
                    // than resetting it, so the stored path is not changed by later strokes.
                    bean.setMaskPath(currentPath);
                    bean.setmPaintSize(getEraserSize() / getView().getBitmapScale());
                    maskBeans.add(bean);
                    if (maskListener != null) {
                        maskListener.onMaskAdded(bean);
                    }
                    hasMoved = false;
                }
                resetStroke();
                getView().invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                currentPoint.set(event.getX(), event.getY());
                // Small moves are dropped without updating lastPoint, so short steps add up until
                // their total exceeds the minimum distance.
                if (MotionMath.distanceBetweenPoints(currentPoint.x, lastPoint.x, currentPoint.y, lastPoint.y) <= getView().getMinMoveDis()) {
                    return;
                }
                if (hasStartPoint) {
                    if (snapPoint != null) {
                        hasMoved = true;
                        float lastX = snapPoint.x;
                        float lastY = snapPoint.y;
                        // The offsets are last minus current and dragPoint subtracts them, so
                        // snapPoint moves by the finger's screen movement, clamped to the bitmap.
                        dragPoint(snapPoint, lastPoint.x - currentPoint.x, lastPoint.y - currentPoint.y);
                        // A quadratic segment from the previous point to the midpoint smooths the
                        // stroke; it is skipped when both midpoint coordinates are below 3, e.g.
                        // previous (1,1) and new (2,2) give midpoint (1.5,1.5) and no segment.
                        if ((lastX + snapPoint.x) / 2 >= 3 || (lastY + snapPoint.y) / 2 >= 3)
                            currentPath.quadTo(lastX, lastY, (lastX + snapPoint.x) / 2, (lastY + snapPoint.y) / 2);
                        getView().invalidate();
                    }
                    lastPoint.set(currentPoint.x, currentPoint.y);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Moves a bitmap-space point by a screen-space offset: it maps the point to the screen,
     * subtracts (x, y), maps it back with the view's inverse matrix, then clamps each axis to
     * 0..bitmap width or height.
     */
    private void dragPoint(PointF point, float x, float y) {
        mapToScreen(tempPoint, point);
        tempPoint.set(tempPoint.x - x, tempPoint.y - y);
        mapToImage(point, tempPoint);
        if (point.x < 0) {
            point.x = 0;
        } else if (point.x > getView().getBitmapWidth()) {
            point.x = getView().getBitmapWidth();
        }
        if (point.y < 0) {
            point.y = 0;
        } else if (point.y > getView().getBitmapHeight()) {
            point.y = getView().getBitmapHeight();
        }

    }

    private void mapToScreen(PointF dst, PointF src) {
        Matrix matrix = getView().getBitmapMatrix();
        float[] points = new float[2];
        matrix.mapPoints(points, new float[]{src.x, src.y});
        dst.set(points[0], points[1]);
    }

    private void initPaints() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        currentPath = new Path();
        if (maskBeans == null) {
            maskBeans = new ArrayList<>();
        }
        if (backupMasks == null) {
            backupMasks = new ArrayList<>();
        }
        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setXfermode(eraseMode);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeWidth(eraserSize);
        pathPaint.setColor(Color.WHITE);
    }

    /**
     * The points are zeroed only when a stroke had started, but a new Path is always created so
     * the next down begins an empty stroke.
     */
    private void resetStroke() {
        if (hasStartPoint) {
            hasStartPoint = false;
            if (snapPoint == null) {
                snapPoint = new PointF();
            }
            snapPoint.set(0, 0);
            lastPoint.set(0, 0);
            currentPoint.set(0, 0);
        }
        currentPath = new Path();
    }

    private void mapToImage(PointF dst, PointF src) {
        Matrix matrix = getView().getImageInvertMatrix();
        float[] points = new float[2];
        matrix.mapPoints(points, new float[]{src.x, src.y});
        dst.set(points[0], points[1]);
    }

    /**
     * Only the paint's default width changes here; drawMasks and handleTouch read getEraserSize
     * and set their own widths.
     */
    public void setEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
        pathPaint.setStrokeWidth(eraserSize);
    }

    /**
     * An unusable bitmap leaves the previous source and mask as they were; the mask bitmap matches
     * the source size so exported strokes line up with it.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        if (BitmapUtil.isUsable(bitmap)) {
            this.sourceBitmap = bitmap;
            maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
        }
    }

    public void addMask(MaskBean maskBean) {
        if (maskBeans == null || maskBean == null) {
            return;
        }
        maskBeans.add(maskBean);
        getView().invalidate();
    }

    public void setMaskListener(MaskListener maskListener) {
        this.maskListener = maskListener;
    }

    /**
     * maskBeans gets a copy of the list's entries, while backupMasks gets the same entries
     * appended after what it already holds; null input changes nothing.
     */
    public void setMasks(List<MaskBean> maskBeanList) {
        if (maskBeanList == null) {
            return;
        }
        if (maskBeans == null) {
            maskBeans = new ArrayList<>();
        }
        maskBeans.clear();
        maskBeans.addAll(maskBeanList);
        if (backupMasks == null) {
            backupMasks = new ArrayList<>();
        }
        backupMasks.addAll(maskBeanList);
    }

    public void setShowBackupMasks(boolean showBackupMasks) {
        this.showBackupMasks = showBackupMasks;
        getView().invalidate();
    }

    public float getEraserSize() {
        return eraserSize;
    }

    /**
     * The caller's list becomes the live list by reference, so later strokes and undo modify that
     * list directly.
     */
    public void replaceMasks(List<MaskBean> maskBeans) {
        if (maskBeans == null) {
            return;
        }
        this.maskBeans = maskBeans;
    }

    public void releaseBitmap() {
        if (BitmapUtil.isUsable(maskBitmap)) {
            BitmapUtil.recycle(maskBitmap);
        }
    }

    /**
     * Removes the most recent stroke and does nothing on an empty list.
     */
    public void undo() {
        if (maskBeans == null || maskBeans.size() <= 0) {
            return;
        }
        maskBeans.remove(maskBeans.size() - 1);
        getView().invalidate();
    }

    /**
     * Each call refills the same mask bitmap with the mask color and draws every stroke with
     * normal blending, so strokes show in the paint's white over the fill; DST_OUT is restored
     * afterwards for on-screen drawing.
     */
    public Bitmap exportBitmap() {
        if (maskCanvas == null) {
            return null;
        }
        maskCanvas.drawColor(BaseApplication.getApplication().getResources().getColor(R.color.beauty_mask_black));
        pathPaint.setXfermode(null);
        for (MaskBean bean : maskBeans) {
            pathPaint.setStrokeWidth(bean.getmPaintSize());
            maskCanvas.drawPath(bean.getMaskPath(), pathPaint);
        }
        pathPaint.setXfermode(eraseMode);
        return maskBitmap;
    }

    public List<MaskBean> getMaskBeans() {
        if (maskBeans == null) {
            maskBeans = new ArrayList<>();
        }
        return maskBeans;
    }

    public void refresh() {
        getView().invalidate();
    }

    public interface MaskListener {
        void onMaskAdded(MaskBean maskBean);
    }


}
