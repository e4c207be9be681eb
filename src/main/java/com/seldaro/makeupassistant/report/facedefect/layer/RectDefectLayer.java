/*
 * Draws defect rectangles as 3-pixel stroked outlines over the makeup view's photo. setScaledRects
 * scales normalized rectangles by width and height into rects and adds a matching holder to
 * mappedRects. Each drawContent call maps every stored rect through the view's current bitmap
 * matrix into its holder, then strokes the holder. Touch input is ignored.
 */
package com.seldaro.makeupassistant.report.facedefect.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.widget.BeautyMakeupView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;

import java.util.ArrayList;
import java.util.List;

public class RectDefectLayer extends BeautyMakeupLayer<BeautyMakeupView> {

    public List<RectF> rects;
    public List<RectF> mappedRects;
    private Paint paint;

    public RectDefectLayer(BeautyMakeupView view) {
        super(view);
        initPaint();
    }

    private void drawRect(Canvas canvas, RectF rect) {
        if (rect == null || canvas == null) {
            return;
        }
        canvas.drawRect(rect, paint);
    }

    /**
     * Matrix.mapRect writes the bounding box of the transformed corners. Under rotation the drawn
     * outline is therefore an axis-aligned box enclosing the mapped rectangle.
     */
    private void applyBitmapMatrix(RectF result, RectF rect) {
        Matrix matrix = getView().getBitmapMatrix();
        matrix.mapRect(result, rect);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.parseColor("#f54040"));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void handleTouch(MotionEvent event) {

    }

    @Override
    public void drawContent(Canvas canvas) {
        drawRects(canvas);
    }

    private void drawRects(Canvas canvas) {
        if (ListUtils.isNullOrEmpty(rects) || ListUtils.isNullOrEmpty(mappedRects)) {
            return;
        }
        // A null entry is skipped and its holder is left untouched. Indices must line up between
        // rects and mappedRects.
        for (int i = 0; i < rects.size(); i++) {
            RectF rect = rects.get(i);
            if (rect == null) {
                continue;
            }
            RectF mappedRect = mappedRects.get(i);
            applyBitmapMatrix(mappedRect, rect);
            drawRect(canvas, mappedRect);
        }
    }

    /**
     * Appends to any earlier rectangles. Example: (0.1, 0.2, 0.3, 0.4) with w 1000 and h 500
     * becomes (100, 100, 300, 200). A null or empty list changes nothing.
     */
    public void setScaledRects(List<RectF> rects, int w, int h) {
        if (ListUtils.isNullOrEmpty(rects)) {
            return;
        }
        if (this.rects == null) {
            this.rects = new ArrayList<>();
        }
        if (mappedRects == null) {
            mappedRects = new ArrayList<>();
        }
        for (RectF r : rects) {
            this.rects.add(new RectF(r.left * w, r.top * h, r.right * w, r.bottom * h));
            // Placeholder filled in by applyBitmapMatrix during drawing; added together with each
            // rect so the lists stay the same length.
            RectF mappedRect = new RectF(0, 0, 0, 0);
            this.mappedRects.add(mappedRect);
        }

    }
}
