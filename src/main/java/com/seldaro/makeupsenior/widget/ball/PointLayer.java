/*
 * Shows face keypoints over the edited bitmap and lets the user pick one with a long press and
 * drag it. setPoints scales normalized input coordinates to bitmap pixels and stores into pointMap
 * only the names in the default or extended list; getNormalizedPoints converts them back.
 * handleTouch posts a LongPressTask on down that selects the nearest point, moves drag the
 * selection in bitmap space, and a lift or second finger releases it, with SelectionListeners told
 * of each change. Two name groups tie a center point to a start and an end point: while one of
 * them is selected, drawing shows only a guide line and circle and keeps the end mirrored through
 * the center, or moves both with the center.
 */
package com.seldaro.makeupsenior.widget.ball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.bean.PointBean;
import com.seldaro.makeupcore.util.MotionMath;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointLayer extends BeautyMakeupLayer<BeautyMakeupBaseView> {
    public static String layerTag = "MakeupPointLayer";

    /**
     * Names of three linked points; the match methods call equals on the stored keys, so those
     * keys must be non-null, while a null argument just matches nothing.
     */
    public static class PointNameGroup {
        private String centerKey;
        private String startKey;
        private String endKey;

        public PointNameGroup(String centerKey, String startKey, String endKey) {
            this.centerKey = centerKey;
            this.startKey = startKey;
            this.endKey = endKey;
        }

        public String getCenterKey() {
            return centerKey;
        }

        public boolean matchesAnyKey(String key) {
            if (isCenter(key) || isStart(key) || isEnd(key)) {
                return true;
            }
            return false;
        }

        public String getStartKey() {
            return startKey;
        }

        public boolean isCenter(String key) {
            return centerKey.equals(key);
        }

        public String getEndKey() {
            return endKey;
        }

        public boolean isStart(String key) {
            return startKey.equals(key);
        }

        public boolean isEnd(String key) {
            return endKey.equals(key);
        }
    }

    /**
     * Each group is built as (center, start, end).
     */
    private PointNameGroup leftGroup = new PointNameGroup("59", "115", "114");
    private PointNameGroup rightGroup = new PointNameGroup("69", "117", "116");

    private static final String[] defaultPointNames = new String[]{
            "51", "52", "53", "54", "55", "57",
            "33", "35", "38", "40",
            "61", "62", "63", "64", "65", "67", "50", "44", "46", "48",
            "86", "87", "88", "89", "90", "91", "92", "93",
            "94", "95", "96", "97", "99",
            "100", "101", "103", "104", "105",
            "8", "16", "24"
    };
    /**
     * Equals the default list plus the six group names, so group points are loaded only when
     * extended is set before setPoints.
     */
    private static final String[] extendedPointNames = new String[]{
            "51", "52", "53", "54", "55", "57",
            "33", "35", "38", "40",
            "61", "62", "63", "64", "65", "67", "50", "44", "46", "48",
            "86", "87", "88", "89", "90", "91", "92", "93",
            "94", "95", "96", "97", "99",
            "100", "101", "103", "104", "105",
            "8", "16", "24",
            "59", "69", "115", "117", "114", "116"
    };
    /**
     * Scratch point for screen positions, shared by dragPoint, drawPoints and findNearestPoint.
     */
    private PointBean tempPoint;
    private Bitmap normalBitmap;
    private Bitmap checkedBitmap;
    private Matrix drawMatrix;
    private Paint bitmapPaint;
    private Paint linePaint;
    private Map<String, PointBean> pointMap;
    private PointBean selectedPoint;
    private List<SelectionListener> listeners;
    /**
     * Pick radius in screen pixels: a long press selects nothing if the nearest point is farther
     * than density × 30.
     */
    private static final float maxPickDistance = DensityUtil.getDensity() * 30;
    private final float pointRadius = DensityUtil.dp2px(3.5f);
    private final float largePointRadius = DensityUtil.dp2px(5.0f);
    private final float strokeWidth = DensityUtil.dp2px(1.5f);
    private final float lineWidth = DensityUtil.dp2px(1.0f);
    private boolean extended = false;

    private Handler handler;
    private LongPressTask longPressTask;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Screen positions of the guide line's center end and moving end.
     */
    private PointBean startDrawPoint = new PointBean();
    private PointBean endDrawPoint = new PointBean();
    /**
     * Bitmap position of the selected center when its companions were last shifted; the next draw
     * moves them by the difference.
     */
    private PointBean lastDragPoint = new PointBean();

    public PointLayer(BeautyMakeupBaseView view) {
        super(view);
        initResources();
    }

    @Override
    public void drawContent(Canvas canvas) {
        drawPoints(canvas);
    }

    private boolean isStartKey(String key) {
        return leftGroup.isStart(key) || rightGroup.isStart(key);
    }

    private boolean isEndKey(String key) {
        return leftGroup.isEnd(key) || rightGroup.isEnd(key);
    }

    private boolean isCenterKey(String key) {
        return leftGroup.isCenter(key) || rightGroup.isCenter(key);
    }

    private boolean isEndPoint(PointBean point) {
        return isEndKey(point.getPointName());
    }

    private void drawPoints(Canvas canvas) {
        if (pointMap == null || pointMap.isEmpty()) {
            return;
        }
        // While a group point is selected only its guide line is drawn, and the other points are
        // hidden.
        if (selectedPoint != null && lastDragPoint != null &&
                (leftGroup.matchesAnyKey(selectedPoint.getPointName()) || rightGroup.matchesAnyKey(selectedPoint.getPointName()))) {
            PointBean startPoint, endPoint, centerPoint;
            PointNameGroup nameGroup;
            String selPointName = selectedPoint.getPointName();
            if (leftGroup.matchesAnyKey(selPointName)) {
                nameGroup = leftGroup;
            } else {
                nameGroup = rightGroup;
            }
            // Dragging the center carries start and end by the same delta; the shift happens at
            // draw time, and updating lastDragPoint afterwards means each move is applied once, in
            // the next draw.
            if (isCenterKey(selPointName)) {
                centerPoint = pointMap.get(selPointName);
                float dragX = selectedPoint.getPointX() - lastDragPoint.getPointX();
                float dragY = selectedPoint.getPointY() - lastDragPoint.getPointY();
                startPoint = pointMap.get(nameGroup.getStartKey());
                endPoint = pointMap.get(nameGroup.getEndKey());
                startPoint.set(startPoint.getPointX() + dragX, startPoint.getPointY() + dragY);
                if (endPoint != null) {
                    endPoint.set(endPoint.getPointX() + dragX, endPoint.getPointY() + dragY);
                }
                lastDragPoint.set(selectedPoint.getPointX(), selectedPoint.getPointY());
            } else {
                // A non-center group point reaching here is a start point, since findNearestPoint
                // never returns end points.
                startPoint = pointMap.get(selPointName);
                centerPoint = pointMap.get(nameGroup.getCenterKey());
                endPoint = pointMap.get(nameGroup.getEndKey());
                // The center or end may be absent from pointMap when the input lacked those
                // names; without a center no guide line can be drawn.
                if (centerPoint == null) {
                    return;
                }
                if (endPoint != null) {
                    // The end is the start mirrored through the center: center (100,100) and start
                    // (130,90) give end (70,110).
                    endPoint.set(centerPoint.getPointX() * 2 - startPoint.getPointX(), centerPoint.getPointY() * 2 - startPoint.getPointY());
                }
            }
            // The guide line runs from the center to the start point, both converted to screen
            // coordinates.
            mapToScreen(startDrawPoint, centerPoint);
            mapToScreen(endDrawPoint, startPoint);
            drawGuideLine(canvas, startDrawPoint, endDrawPoint);
            return;
        }
        String key;
        float scale = getPointScale();

        for (Map.Entry<String, PointBean> entry : pointMap.entrySet()) {
            PointBean point = entry.getValue();
            // The selected point is drawn last with the checked bitmap, and end points are skipped
            // here.
            if (point == null || point.equals(selectedPoint)) {
                continue;
            }


            key = point.getPointName();

            if (isEndPoint(point)) {
                continue;
            }

            mapToScreen(tempPoint, point);
            // Start points appear as filled colored dots; every other point uses the normal marker
            // bitmap.
            if (isStartKey(key)) {
                linePaint.setPathEffect(null);
                linePaint.setColor(getView().getResources().getColor(R.color.color_ff5b40));
                linePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(tempPoint.getPointX(), tempPoint.getPointY(), largePointRadius * scale, linePaint);
            } else {
                drawBitmapAt(canvas, normalBitmap, tempPoint.getPointX(), tempPoint.getPointY(), scale);
            }
        }

        // Drawn at scale 1, unlike the other markers, and on top of them.
        if (selectedPoint != null) {
            mapToScreen(tempPoint, selectedPoint);
            drawBitmapAt(canvas, checkedBitmap, tempPoint.getPointX(), tempPoint.getPointY(), 1.0f);
        }


    }

    /**
     * Draws a solid line from center to end, a dashed circle around the center whose radius is
     * their distance so it passes through the end, a filled dot ringed in white at the end and a
     * small white ring at the center. drawPoints passes the start point's screen position as the
     * end; the dash effect is cleared after the circle because linePaint is shared with the point
     * markers.
     */
    private void drawGuideLine(Canvas canvas, PointBean centerPoint, PointBean endPoint) {
        if (centerPoint == null || endPoint == null) {
            return;
        }
        float scale = getPointScale();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(Color.WHITE);
        canvas.drawLine(centerPoint.getPointX(), centerPoint.getPointY(), endPoint.getPointX(), endPoint.getPointY(), linePaint);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        linePaint.setPathEffect(dashPathEffect);
        linePaint.setStyle(Paint.Style.STROKE);
        float r = (float) Math.sqrt((centerPoint.getPointX() - endPoint.getPointX()) * (centerPoint.getPointX() - endPoint.getPointX()) + (centerPoint.getPointY() - endPoint.getPointY()) * (centerPoint.getPointY() - endPoint.getPointY()));
        canvas.drawCircle(centerPoint.getPointX(), centerPoint.getPointY(), r, linePaint);
        linePaint.setPathEffect(null);

        linePaint.setColor(BaseApplication.getApplication().getResources().getColor(R.color.color_ff5b40));
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(endPoint.getPointX(), endPoint.getPointY(), largePointRadius * scale, linePaint);

        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(endPoint.getPointX(), endPoint.getPointY(), largePointRadius * scale, linePaint);

        canvas.drawCircle(centerPoint.getPointX(), centerPoint.getPointY(), pointRadius * scale, linePaint);
    }

    private float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * The arguments are compared with each point's screen position, so callers pass touch
     * coordinates. Null entries and end points are skipped, and on equal distances the first point
     * seen is kept. Returns null when there are no points or the nearest one is beyond
     * maxPickDistance.
     */
    private PointBean findNearestPoint(float imageX, float imageY) {
        if (pointMap != null && !pointMap.isEmpty()) {
            PointBean minPointF = null;
            float minDistance = -1;
            for (Map.Entry<String, PointBean> entry : pointMap.entrySet()) {
                PointBean p = entry.getValue();
                if (p == null || isEndPoint(p)) {
                    continue;
                }
                mapToScreen(tempPoint, p);
                float d = distance(tempPoint.getPointX(), tempPoint.getPointY(), imageX, imageY);
                if (minDistance < 0 || minDistance > d) {
                    minDistance = d;
                    minPointF = p;
                }

            }
            if (minDistance <= maxPickDistance) {
                return minPointF;
            }
        }
        return null;
    }


    /**
     * Centers the scaled bitmap on (x, y): a 40×40 bitmap at scale 0.5 drawn at (100,100) gets its
     * top-left corner at (90,90).
     */
    private void drawBitmapAt(Canvas canvas, Bitmap bitmap, float x, float y, float scale) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(x - w * scale / 2f, y - h * scale / 2f);
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
    }


    /**
     * Adds a screen-space offset to a bitmap-space point by mapping through the view's matrix and
     * its inverse, then clamps it to the bitmap bounds so a point cannot be dragged off the image.
     */
    private void dragPoint(PointBean point, float x, float y) {
        mapToScreen(tempPoint, point);
        tempPoint.set(tempPoint.getPointX() + x, tempPoint.getPointY() + y);
        mapToImage(point, tempPoint);
        if (point.getPointX() < 0) {
            point.setPointX(0);
        } else if (point.getPointX() > getView().getBitmapWidth()) {
            point.setPointX(getView().getBitmapWidth());
        }
        if (point.getPointY() < 0) {
            point.setPointY(0);
        } else if (point.getPointY() > getView().getBitmapHeight()) {
            point.setPointY(getView().getBitmapHeight());
        }

    }

    /**
     * Maps bitmap to screen with the view's bitmap matrix; mapToImage goes the other way with
     * getImageInvertMatrix.
     */
    private void mapToScreen(PointBean dst, PointBean src) {
        Matrix matrix = getView().getBitmapMatrix();
        float[] points = new float[]{src.getPointX(), src.getPointY()};
        matrix.mapPoints(points);
        dst.set(points[0], points[1]);
    }

    private void mapToImage(PointBean dst, PointBean src) {
        Matrix matrix = getView().getImageInvertMatrix();
        float[] points = new float[]{src.getPointX(), src.getPointY()};
        matrix.mapPoints(points);
        dst.set(points[0], points[1]);
    }

    @Override
    public void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // A second finger ends the interaction just like a lift.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                release();
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // The press becomes a selection only if no release comes within 200 ms; moves do
                // not cancel it, so selection uses the original press position.
                longPressTask = new LongPressTask(new PointF(event.getX(), event.getY()));
                handler.postDelayed(longPressTask, 200);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // ignore movements shorter than the view's minimum move distance
                if (MotionMath.distanceBetweenPoints(x, lastTouchX, y, lastTouchY) < getView().getMinMoveDis()) {
                    return;
                }

                // Before a selection exists, moves only update the last touch position, so a drag
                // after the long press starts from where the finger is then.
                if (selectedPoint != null) {
                    dragPoint(selectedPoint, x - lastTouchX, y - lastTouchY);
                    getView().invalidate();
                }
                lastTouchX = x;
                lastTouchY = y;
                break;
            default:
                break;
        }
    }


    private void initResources() {

        normalBitmap = BitmapFactory.decodeResource(getView().getResources(), R.drawable.beauty_common_weitiao_keypoint_normal);
        checkedBitmap = BitmapFactory.decodeResource(getView().getResources(), R.drawable.beauty_common_weitiao_keypoint_keypoint_check);

        tempPoint = new PointBean();
        drawMatrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setFilterBitmap(true);
        // Bound to the Looper of the thread that constructs the layer, where LongPressTask runs.
        handler = new Handler();
    }

    /**
     * Read only by setPoints, so it affects only later calls to it.
     */
    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public void addListener(SelectionListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * Deselection, listener callbacks and a redraw happen only if a point was selected; a pending
     * long press is cancelled in either case.
     */
    private void release() {
        if (selectedPoint != null) {
            selectedPoint = null;
            if (listeners != null && listeners.size() > 0) {
                for (SelectionListener listener : listeners) {
                    listener.onDeselected();
                }
            }
            getView().invalidate();
        }
        if (longPressTask != null) {
            handler.removeCallbacks(longPressTask);
            longPressTask = null;
        }
    }

    /**
     * Input coordinates are fractions of the bitmap size: (0.25, 0.5) on an 800×600 bitmap becomes
     * (200, 300). Points are keyed by their own names, not the input keys, and entries with a null
     * value or empty name are dropped.
     */
    public void setPoints(Map<String, PointBean> points) {
        if (points == null) {
            return;
        }
        if (pointMap == null) {
            pointMap = new HashMap<>(defaultPointNames.length);
        }
        float imageWidth = getView().getBitmapWidth();
        float imageHeight = getView().getBitmapHeight();
        // With no bitmap size yet nothing is loaded, though an empty pointMap may just have been
        // created.
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        Map<String, PointBean> tempPoints = new HashMap<>(points.size());
        for (Map.Entry<String, PointBean> entry : points.entrySet()) {
            PointBean point = entry.getValue();
            if (point == null || TextUtils.isEmpty(point.getPointName())) {
                continue;
            }
            PointBean pointFNew = new PointBean();
            float xNew = point.getPointX() * imageWidth;
            float yNew = point.getPointY() * imageHeight;
            pointFNew.set(xNew, yNew);
            pointFNew.setPointName(point.getPointName());
            tempPoints.put(point.getPointName(), pointFNew);
        }
        // Listed names missing from the input are stored with null values, which drawing and
        // picking skip; entries for names outside the chosen list stay as they were.
        if (extended) {
            for (String name : extendedPointNames) {
                pointMap.put(name, tempPoints.get(name));
            }
        } else {
            for (String name : defaultPointNames) {
                pointMap.put(name, tempPoints.get(name));
            }
        }
    }

    /**
     * Markers grow as the view zooms out, up to a cap: view scale 0.25 gives 4, capped to 2.5 and
     * halved to 1.25, while view scale 2 gives 0.25.
     */
    private float getPointScale() {
        float scale = 1 / getView().getScale();
        scale = scale > 2.5f ? 2.5f : scale;
        scale /= 2f;
        return scale;
    }

    /**
     * Divides each stored point by the bitmap size into new beans keyed as in pointMap, so editing
     * the result does not move the layer's points; returns an empty map when the size or the
     * points are missing.
     */
    public HashMap<String, PointBean> getNormalizedPoints() {
        HashMap<String, PointBean> normalizedMap = new HashMap<>(8);
        String key;
        float w = getView().getBitmapWidth();
        float h = getView().getBitmapHeight();
        if (w == 0 || h == 0) {
            return normalizedMap;
        }
        if (pointMap == null || pointMap.isEmpty()) {
            return normalizedMap;
        }

        for (Map.Entry<String, PointBean> entry : pointMap.entrySet()) {
            key = entry.getKey();
            PointBean point = entry.getValue();
            if (point == null) {
                continue;
            }
            PointBean point_nor = new PointBean(point.getPointX() / w, point.getPointY() / h);
            point_nor.setPointName(point.getPointName());
            normalizedMap.put(key, point_nor);
        }
        return normalizedMap;
    }

    public static void handleLongPress(PointLayer pointLayer, float touchX, float touchY) {
        pointLayer.selectPointAt(touchX, touchY);
    }

    /**
     * lastDragPoint starts at the picked point so the first draw after selecting a center shifts
     * nothing; listeners are told only when a point was hit.
     */
    private void selectPointAt(float touchX, float touchY) {
        selectedPoint = findNearestPoint(touchX, touchY);
        lastDragPoint.set(selectedPoint);
        if (selectedPoint != null) {
            getView().invalidate();
            if (listeners != null && listeners.size() > 0) {
                for (SelectionListener listener : listeners) {
                    listener.onSelected();
                }
            }
        }
    }

    /**
     * Carries the down position to selectPointAt once the delay has passed.
     */
    public class LongPressTask implements Runnable {
        private PointF pressPoint;

        private LongPressTask(PointF pressPoint) {
            this.pressPoint = pressPoint;
        }

        @Override
        public void run() {
            if (pressPoint == null) {
                return;
            }
            handleLongPress(PointLayer.this, pressPoint.x, pressPoint.y);
        }
    }

    public interface SelectionListener {
        void onSelected();

        void onDeselected();
    }
}
