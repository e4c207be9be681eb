/*
 * Dims the whole view except a set of rounded face rectangles and lets the user pick one of them.
 * Unselected faces get a dashed outline, and the selected one a nine-patch frame grown by padding.
 * A touch-down hit-tests the rectangles and stores the matching one. A touch-up inside it reports
 * its key and faceType, then disables touch until setFaceMap loads a new map.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class MaskFaceView extends View {
    private Paint strokePaint;
    private Bitmap selectIcon;
    private Paint bitmapPaint;
    private float padding = 0;
    private float cornerRadius;
    private FaceSelectListener selectListener;

    /**
     * Starts as an empty RectF, which contains no point and equals no real face, so nothing is
     * framed and touch-up reports nothing until a face is hit.
     */
    private RectF selectedRect = new RectF();
    private SparseArray<RectF> faceRects = new SparseArray<>();
    private final int initialMode = 1;
    private int selectedKey = -1;
    private boolean touchEnabled = true;
    private Path clipPath = new Path();
    private FaceType faceType = FaceType.IDENTIFY;

    public MaskFaceView(Context context) {
        super(context);
        initView();
    }

    public MaskFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MaskFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        try {
            // All drawing in this view, including the path clip in onDraw, happens on a software
            // layer.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBackgroundColor(Color.TRANSPARENT);
        selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_senior_face_select);

        float  width = DensityUtil.dpToPxFloat(getContext(), 1.5F);
        float  space = DensityUtil.dpToPxFloat(getContext(), 4F);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(getResources().getColor(R.color.white50));
        // Dashes and gaps are both 4dp, starting 1px into the pattern.
        DashPathEffect effect = new DashPathEffect(new float[]{space, space, space, space}, 1);
        strokePaint.setPathEffect(effect);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);
        padding = DensityUtil.dpToPxFloat(getContext(), 4F);
        cornerRadius = DensityUtil.dpToPxFloat(getContext(), 11F);
    }

    /**
     * Only mode 1 draws anything. Despite their names, height and width hold the rect's bottom and
     * right. A face at (100,100,200,220) with padding 8px is framed at (92,92,208,228).
     */
    public void drawFrame(Canvas canvas, int mode, RectF targetRect) {
        final float height = targetRect.bottom;
        final float width = targetRect.right;
        final float left = targetRect.left;
        final float top = targetRect.top;

        final RectF targetDrawRect = new RectF();
        targetDrawRect.left = left - padding;
        targetDrawRect.top = top - padding;
        targetDrawRect.bottom = height + padding;
        targetDrawRect.right = width + padding;

        if (mode == 1) {
            if (BitmapUtil.isUsable(selectIcon)) {
                NinePatch patch = new NinePatch(selectIcon, selectIcon.getNinePatchChunk(), null);
                patch.setPaint(bitmapPaint);
                patch.draw(canvas, targetDrawRect);
            }
        }
    }

    /**
     * Scans in SparseArray order, which is ascending key order, and takes the first rectangle that
     * holds the point. A miss leaves the last selection as it was.
     */
    public boolean selectFaceAt(float x, float y) {
        if (faceRects != null && faceRects.size() > 0) {
            int count = faceRects.size();
            for (int i = 0; i < count; i++) {
                RectF faceRect = faceRects.valueAt(i);
                int key = faceRects.keyAt(i);
                if (faceRect != null) {
                    if (faceRect.contains(x, y)) {
                        selectedRect = faceRect;
                        selectedKey = key;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current faceRects, so faces that were removed
        // leave no holes behind.
        clipPath.reset();

        if (faceRects != null && faceRects.size() > 0) {
            int count = faceRects.size();
            for (int i = 0; i < count; i++) {
                RectF faceRect = faceRects.valueAt(i);
                if (faceRect == null) {
                    continue;
                }
                clipPath.addRoundRect(faceRect, cornerRadius, cornerRadius, Path.Direction.CW);
            }

            canvas.save();
            // The DIFFERENCE clip limits the cover colour to the area outside every face
            // rectangle.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(getResources().getColor(R.color.beauty_face_mask_cover));
            canvas.restore();
            count = faceRects.size();
            for (int i = 0; i < count; i++) {
                RectF faceRect = faceRects.valueAt(i);
                if (faceRect == null) {
                    continue;
                }
                // RectF.equals compares coordinates, so any face with the same bounds as the
                // selection gets the frame.
                if (selectedRect != null && selectedRect.equals(faceRect)) {
                    drawFrame(canvas, 1, selectedRect);
                } else {
                    canvas.drawRoundRect(faceRect, cornerRadius, cornerRadius, strokePaint);
                }
            }
        }
        super.onDraw(canvas);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (selectFaceAt(x, y)) {
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The release must fall inside the rectangle chosen at touch-down. Touch is
                    // turned off only when a listener gets the callback.
                    if (selectedRect != null && selectedRect.contains(x, y)) {
                        if (null != selectListener) {
                            selectListener.onFaceSelected(selectedKey, faceType);
                            touchEnabled = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every event is consumed, even while touch is disabled, so touches never reach views
        // underneath.
        return true;
    }

    /**
     * A new map turns touch back on and clears the selection.
     */
    public void setFaceMap(SparseArray<RectF> faceMap) {
        touchEnabled = true;
        selectedRect = new RectF();
        faceRects = faceMap;
        invalidate();
    }

    public void setSelectFaceListener(FaceSelectListener listener) {
        selectListener = listener;
    }

    public void setFaceType(FaceType type) {
        // A null type is ignored, so faceType stays as it was (IDENTIFY by default).
        if (type != null) faceType = type;
    }

    public interface FaceSelectListener {
        void onFaceSelected(int key, FaceType type);
    }

    public enum FaceType{
        SELECT,
        IDENTIFY,
        ADJUST
    }
}
