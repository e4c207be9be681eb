/*
 * Lets the user drag the eye and mouth key points shown over the image in a BeautyMakeupView.
 * Points are held in image coordinates in originPoints, and for each name screenPoints holds a
 * reused screen position that mapToScreen refreshes from the view's bitmap matrix on each draw and
 * hit test. A touch down selects the nearest point within 30 dp, and moves convert the finger
 * delta back through the inverse image matrix and clamp it to the bitmap bounds. Releasing a
 * dragged point notifies the PointReleaseListener, and getPointPositions reports the final image
 * positions.
 */
package com.seldaro.makeupsenior.widget.ball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.bean.PointBean;
import com.seldaro.makeupcore.util.MotionMath;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PointAdjustLayer extends BeautyMakeupLayer<BeautyMakeupView> {

    /**
     * Hit radius in pixels, converted from 30 dp once in the constructor.
     */
    private final float touchRadius;

    /**
     * Keyed by point name, in image coordinates; the PointBean objects passed to setPoints are
     * stored by reference, so dragging changes the caller's instances.
     */
    private HashMap<String, PointBean> originPoints;
    /**
     * Scratch screen positions with the same keys as originPoints, overwritten before every use.
     */
    private HashMap<String, PointBean> screenPoints;

    private Bitmap eyeBitmap;
    private Bitmap eyeActiveBitmap;
    private Bitmap mouthBitmap;
    private Bitmap mouthActiveBitmap;

    private Paint bitmapPaint;

    private Matrix matrix = new Matrix();

    /**
     * Either null or one of the originPoints values; drawPoints compares it by identity to pick
     * the active icon.
     */
    private PointBean activePoint = null;
    /**
     * Reused by movePoint so that dragging does not allocate a point per move event.
     */
    private PointBean tempPoint = new PointBean();
    private PointBean lastTouch = new PointBean(0.0f, 0.0f);
    private PointBean currentTouch = new PointBean(0.0f, 0.0f);

    private PointReleaseListener listener;

    public PointAdjustLayer(BeautyMakeupView view) {
        super(view);
        touchRadius = DensityUtil.dip2px(30.0f);
        originPoints = new HashMap<>(8);
        screenPoints = new HashMap<>(8);
        loadBitmaps();
    }

    /**
     * The point passed in is in screen coordinates. Each stored point is mapped to the screen and
     * the closest one is kept, with i == 0 seeding min from the first entry. Example: with
     * touchRadius 90 px and points 50 px and 120 px away, the 50 px one is returned; if both were
     * more than 90 px away the result would be null.
     */
    private PointBean findNearestPoint(PointBean point) {
        if (originPoints == null || originPoints.isEmpty() || screenPoints == null
            || screenPoints.isEmpty()) {
            return null;
        }
        int i = 0;
        float min = 0.0f;
        String pointName;
        PointBean resultPointBean = null;
        for (Map.Entry<String, PointBean> entry : originPoints.entrySet()) {
            pointName = entry.getKey();
            PointBean bean = entry.getValue();
            if (bean == null) {
                continue;
            }

            // setPoints fills both maps with the same keys, so a screen entry exists for every
            // origin entry.
            PointBean originBean = originPoints.get(pointName);
            PointBean resultBean = screenPoints.get(pointName);
            mapToScreen(resultBean, originBean);
            float distance = MotionMath.distanceBetweenPoints(point.getPointX(),
                resultBean.getPointX(), point.getPointY(), resultBean.getPointY());
            if (i == 0 || min > distance) {
                resultPointBean = originBean;
                min = distance;
            }
            i++;
        }
        if (min > touchRadius) {
            return null;
        }
        return resultPointBean;
    }

    private void mapToScreen(PointBean out, PointBean in) {
        Matrix bitmapMatrix = getView().getBitmapMatrix();
        float[] point = new float[2];
        bitmapMatrix.mapPoints(point, new float[] { in.getPointX(), in.getPointY() });
        out.set(point[0], point[1]);
    }

    /**
     * Scales the icon, then shifts it so that its centre sits on the screen position. Example: a
     * 40 x 40 icon at scale 2 drawn at (100, 100) covers 80 x 80 starting at (60, 60).
     */
    private void drawBitmapAt(Canvas canvas, Bitmap bitmap, float screenX, float screenY,
        float scale) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(screenX - width * scale / 2.0f, screenY - height * scale / 2.0f);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    private void drawPoints(Canvas canvas) {
        if (originPoints == null || originPoints.size() == 0 || screenPoints == null
            || screenPoints.size() == 0) {
            return;
        }
        Bitmap bitmap = null;
        final float scale = getBitmapScale();
        if (originPoints == null || originPoints.isEmpty()) {
            return;
        }
        for (Map.Entry<String, PointBean> entry : originPoints.entrySet()) {
            String s = entry.getKey();
            PointBean bean = entry.getValue();
            if (bean == null) {
                continue;
            }
            PointBean pointBean = screenPoints.get(s);
            mapToScreen(pointBean, bean);

            // Names are the keys that setPoints copied into each bean; the two eye names get the
            // eye icons and every other name gets the mouth icons.
            if ("POINT_ADJUST_LEFT_EYE".equals(bean.getPointName())
                || "POINT_ADJUST_RIGHT_EYE".equals(bean.getPointName())) {
                if (bean == activePoint) {
                    bitmap = eyeActiveBitmap;
                } else {
                    bitmap = eyeBitmap;
                }
            } else {
                if (bean == activePoint) {
                    bitmap = mouthActiveBitmap;
                } else {
                    bitmap = mouthBitmap;
                }
            }

            drawBitmapAt(canvas, bitmap, pointBean.getPointX(), pointBean.getPointY(), scale);
        }
    }

    private void mapToImage(PointBean out, PointBean in) {

        // The inverse image matrix takes screen coordinates back to image pixels, the reverse of
        // mapToScreen.
        Matrix imageInvertMatrix = getView().getImageInvertMatrix();
        float[] point = new float[2];
        imageInvertMatrix.mapPoints(point, new float[] { in.getPointX(), in.getPointY() });
        out.set(point[0], point[1]);
    }

    private void movePoint(PointBean pointBean, float deltaX, float deltaY) {
        PointBean screenPointBean = tempPoint;
        mapToScreen(screenPointBean, pointBean);
        // The delta is last touch minus current touch, so subtracting it moves the point with the
        // finger. Example: a finger moving from (100, 100) to (110, 95) gives delta (-10, 5), and
        // a screen point at (200, 300) becomes (210, 295) before being mapped back to the image.
        screenPointBean.set(screenPointBean.getPointX() - deltaX,
            screenPointBean.getPointY() - deltaY);
        mapToImage(pointBean, screenPointBean);
        // Clamps the result to 0..bitmap width and 0..bitmap height so that a point cannot be
        // dragged off the image.
        if (pointBean.getPointX() < 0.0f) {
            pointBean.setPointX(0.0f);
        } else if (pointBean.getPointX() > getView().getBitmapWidth()) {
            pointBean.setPointX(getView().getBitmapWidth());
        }
        if (pointBean.getPointY() < 0.0f) {
            pointBean.setPointY(0.0f);
        } else if (pointBean.getPointY() > getView().getBitmapHeight()) {
            pointBean.setPointY(getView().getBitmapHeight());
        }
    }

    private void loadBitmaps() {
        eyeBitmap = BitmapFactory.decodeResource(getView().getResources(),
            R.drawable.beauty_common_weitiao_keypoint_eye_point_b);
        eyeActiveBitmap = BitmapFactory.decodeResource(getView().getResources(),
            R.drawable.beauty_common_weitiao_keypoint_eye_point_c);
        mouthBitmap = BitmapFactory.decodeResource(getView().getResources(),
            R.drawable.beauty_common_weitiao_keypoint_eye_mouth_b);
        mouthActiveBitmap = BitmapFactory.decodeResource(getView().getResources(),
            R.drawable.beauty_common_weitiao_keypoint_eye_mouth_c);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    private float getBitmapScale() {
        // The icon scale is the inverse of the view's scale, capped at 2.5: a view scale of 2
        // gives 0.5, and a view scale of 0.25 would give 4 but is capped to 2.5.
        return Math.min(1.0f / getView().getScale(), 2.5f);
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawPoints(canvas);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        // Masking drops the pointer index, so a second finger arrives as ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                activePoint = findNearestPoint(lastTouch);
                // A down away from every point returns without a redraw, and the moves that follow
                // leave all points where they are.
                if (activePoint == null) {
                    return;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger drops the point being dragged
                if (activePoint == null) {
                    return;
                }
                activePoint = null;
                break;
            case MotionEvent.ACTION_MOVE:
                currentTouch.set(event.getX(), event.getY());
                final float moved = MotionMath.distanceBetweenPoints(lastTouch.getPointX(),
                    currentTouch.getPointX(), lastTouch.getPointY(), currentTouch.getPointY());
                // Below the view's minimum move distance lastTouch is not updated, so small moves
                // add up until together they pass the threshold.
                if (moved < getView().getMinMoveDis()) {
                    return;
                }
                if (activePoint != null) {
                    movePoint(activePoint, lastTouch.getPointX() - currentTouch.getPointX(),
                        lastTouch.getPointY() - currentTouch.getPointY());
                    getView().invalidate();
                }
                // lastTouch advances even with no active point, keeping the next delta relative to
                // the latest finger position.
                lastTouch.set(currentTouch.getPointX(), currentTouch.getPointY());
                // Returning skips the trailing invalidate; a redraw is requested above only when a
                // point actually moved.
                return;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener fires only when a gesture ends with a point still selected; after a
                // second finger has cleared it, the final up does not notify.
                if (activePoint == null) {
                    return;
                }
                activePoint = null;
                if (listener != null) {
                    listener.onPointReleased();
                }
                break;
            default:
                return;
        }
        // Redraws after a selection change so that the active or normal icon is shown.
        getView().invalidate();
    }

    public void setListener(PointReleaseListener listener) {
        this.listener = listener;
    }

    public void setPoints(HashMap<String, PointBean> points) {
        // Null or empty input is ignored with no redraw. Otherwise entries are added or replaced
        // by name, names missing from the new map are kept, and null values are skipped.
        if (points == null || points.isEmpty()) {
            return;
        }
        if (originPoints == null) {
            originPoints = new HashMap<>(8);
        }
        if (screenPoints == null) {
            screenPoints = new HashMap<>(8);
        }
        PointBean value;
        PointBean result;
        if (!points.isEmpty()) {
            for (Map.Entry<String, PointBean> entry : points.entrySet()) {
                String pointName = entry.getKey();
                value = entry.getValue();
                if (value == null) {
                    continue;
                }
                originPoints.put(pointName, value);
                result = new PointBean(0.0f, 0.0f);
                // The key is copied into the bean because drawPoints and getPointPositions read
                // the name from the bean, not from the map key.
                value.setPointName(pointName);
                screenPoints.put(pointName, result);
            }
        }
        getView().invalidate();
    }

    /**
     * Returns an empty list when no points are set, otherwise exactly three image positions in the
     * order left eye, right eye, mouth. A slot with no matching point stays (0, 0), and every name
     * other than the two eye names writes the mouth slot, so with several such names the last one
     * in HashMap order wins.
     */
    public ArrayList<PointF> getPointPositions() {

        ArrayList<PointF> list = new ArrayList<>();
        PointF leftEye = new PointF();
        PointF rightEye = new PointF();
        PointF mouth = new PointF();

        if (originPoints == null || originPoints.isEmpty()) {
            return list;
        }
        for (Map.Entry<String, PointBean> entry : originPoints.entrySet()) {
            PointBean pointBean = entry.getValue();
            if ("POINT_ADJUST_LEFT_EYE".equals(pointBean.getPointName())) {
                leftEye.set(pointBean.getPointX(), pointBean.getPointY());
            } else if ("POINT_ADJUST_RIGHT_EYE".equals(pointBean.getPointName())) {
                rightEye.set(pointBean.getPointX(), pointBean.getPointY());
            } else {
                mouth.set(pointBean.getPointX(), pointBean.getPointY());
            }
        }
        list.add(leftEye);
        list.add(rightEye);
        list.add(mouth);
        return list;
    }

    /**
     * Called from handleTouch when the finger lifts or the gesture is cancelled while a point is
     * being dragged.
     */
    public interface PointReleaseListener {
        void onPointReleased();
    }
}
