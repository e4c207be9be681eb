/*
 * Draws defect outlines as stroked open polylines over the makeup view's photo. setScaledPoints
 * scales normalized point lists by width and height into pixel points and appends them to points.
 * For each outline it also appends a list of empty holder points to mappedPoints. On each
 * drawContent call, every stored point is pushed through the view's current bitmap matrix into its
 * holder, and one list's holders are joined into a Path. Touch input is ignored.
 */
package com.seldaro.makeupassistant.report.facedefect.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;

import java.util.ArrayList;
import java.util.List;

public class PathDefectLayer extends BeautyMakeupLayer<BeautyMakeupView> {

    /**
     * Each outer entry is one outline. It must keep the same length and inner sizes as
     * mappedPoints, because drawPaths reads both lists with the same indices.
     */
    public ArrayList<ArrayList<PointF>> points;
    public ArrayList<ArrayList<PointF>> mappedPoints;
    private Paint paint;

    public PathDefectLayer(BeautyMakeupView view) {
        super(view);
        initPaint();
    }

    /**
     * Maps one point through the view's bitmap matrix at draw time, so the result follows the
     * current matrix. It writes into result instead of creating a new PointF.
     */
    private void mapPoint(PointF result, PointF point) {
        Matrix matrix = getView().getBitmapMatrix();
        float[] pts = {point.x, point.y};
        float[] dstPts = new float[2];
        matrix.mapPoints(dstPts, pts);
        result.set(dstPts[0], dstPts[1]);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#f54040"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    private void drawPaths(Canvas canvas) {
        if (ListUtils.isNullOrEmpty(points) || ListUtils.isNullOrEmpty(mappedPoints) || ListUtils.isNullOrEmpty(points)) {
            return;
        }
        for (int i = 0; i < points.size(); i++) {
            ArrayList<PointF> pst = points.get(i);
            ArrayList<PointF> mappedPst = mappedPoints.get(i);
            Path path = new Path();
            for (int j = 0; j < pst.size(); j++) {
                PointF p = pst.get(j);
                if (p == null) {
                    continue;
                }
                PointF mappedPoint = mappedPst.get(j);
                mapPoint(mappedPoint, p);
                float x = mappedPoint.x;
                float y = mappedPoint.y;

                // The first point of each list starts a subpath and later points extend it with
                // straight segments. The path is never closed.
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void handleTouch(MotionEvent event) {

    }

    @Override
    public void drawContent(Canvas canvas) {
        drawPaths(canvas);
    }

    /**
     * Appends to any earlier outlines rather than replacing them. Example: normalized (0.25, 0.5)
     * with w 400 and h 800 is stored as (100, 400). A null or empty results list changes nothing.
     */
    public void setScaledPoints(List<ArrayList<PointF>> results, int w, int h) {
        if (ListUtils.isNullOrEmpty(results)) {
            return;
        }
        if (points == null) {
            points = new ArrayList<>();
        }
        if (mappedPoints == null) {
            mappedPoints = new ArrayList<>();
        }

        for (ArrayList<PointF> point : results) {
            ArrayList<PointF> pst = new ArrayList<>();
            ArrayList<PointF> mappedPst = new ArrayList<>();
            for (PointF p : point) {
                pst.add(new PointF(p.x * w, p.y * h));
                mappedPst.add(new PointF(0, 0));
            }
            points.add(pst);
            mappedPoints.add(mappedPst);
        }
    }
}
