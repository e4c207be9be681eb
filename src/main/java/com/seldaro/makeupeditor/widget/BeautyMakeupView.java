/*
 * Extends BeautyMakeupBaseView with a LayerManager of named overlay layers and a touch handler
 * that pans, pinch-zooms and optionally rotates the image. Touches are ignored while canTouch is
 * false or isLocked is set. Otherwise the base class and every layer see each event before this
 * class edits imageMatrix against the snapshot in tempMatrix. onDraw paints the base image and the
 * layers, then repeats both inside the glass clip when isSupportGlass is set.
 */
package com.seldaro.makeupeditor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.seldaro.makeupcore.util.MotionMath;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;
import com.seldaro.makeupeditor.widget.makeuplayer.LayerManager;

public class BeautyMakeupView extends BeautyMakeupBaseView {

    private LayerManager layerManager = new LayerManager();

    public boolean canTouch = true;

    public void setIsCanTouch(boolean isCanTouch) {
        canTouch = isCanTouch;
    }

    public interface OnTouchBitmapListener {
        void onTouchChanged(boolean down);
    }

    private OnTouchBitmapListener touchListener;

    public void setOnTouchBitmapInterface(OnTouchBitmapListener listener){
        touchListener = listener;
    }

    public BeautyMakeupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void updateScale() {
        layerManager.clear();
    }

    public void addLayer(String layerId, BeautyMakeupLayer layer) {
        if (layer == null || TextUtils.isEmpty(layerId)) {
            return;
        }

        layerManager.addLayer(layerId, layer);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        layerManager.drawAll(canvas);

        // The save and restoreToCount pair keeps the glass clip from affecting later drawing. The
        // base image and layers are redrawn inside the clip, with the touch circle on top, only
        // when clipGlass reports success.
        if (isSupportGlass) {
            int layer = canvas.save();
            boolean result = clipGlass(canvas);
            if (result) {
                super.onDraw(canvas);
                layerManager.drawAll(canvas);
                drawTouchCircle(canvas);
            }
            canvas.restoreToCount(layer);
        }
    }

    // state: 0 无操作, 1 单指拖动, 2 双指缩放
    @Override public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so a gesture refused at ACTION_DOWN
        // delivers no further events to this view.
        if (!canTouch) {
            return false;
        }

        if (isLocked)
            return false;

        super.onTouchEvent(event);

        layerManager.dispatchTouch(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down position is stored in rotation (x) and scaleRatio (y), and
                // single-finger moves translate by the offset from it.
                rotation = event.getX();
                scaleRatio = event.getY();
                tempMatrix.set(imageMatrix);
                if(touchListener != null) {
                    touchListener.onTouchChanged(true);
                }
                break;
            // 手指压下屏幕
            case MotionEvent.ACTION_POINTER_DOWN:
                state = 2;
                // 计算两个手指间的距离
                zoomScale = MotionMath.pointerDistance(event);
                // 计算两个手指间的旋转角度
                offsetX = MotionMath.pointerAngle(event);
                // Moves always restart from this snapshot taken when the second finger touched
                // down, so each frame applies the total change rather than adding to the previous
                // frame.
                tempMatrix.set(imageMatrix);
                MotionMath.setMidpoint(pivot, event);
                if(touchListener != null) {
                    touchListener.onTouchChanged(false);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == 2) {
                    autoAdjust();
                }
                // Lifting any pointer ends the gesture, so after releasing one of two fingers
                // state is 0 and the remaining finger does not pan.
                state = 0;
                invalidate();
                if(touchListener != null) {
                    touchListener.onTouchChanged(false);
                }
                break;
            // 手指在屏幕上移动，改变图片的位置
            case MotionEvent.ACTION_MOVE:
                if (state == 2) {
                    imageMatrix.set(tempMatrix);
                    float angle = MotionMath.pointerAngle(event);
                    float startAngle = offsetX;
                    float pointerDistance = MotionMath.pointerDistance(event);
                    float scale = pointerDistance / zoomScale;
                    PointF midpoint = new PointF();
                    MotionMath.setMidpoint(midpoint, event);

                    // Dividing by scale cancels the following postScale about pivot, so the
                    // original pivot lands on the current midpoint. With pivot (100,100), midpoint
                    // (130,100) and scale 2, the 15-pixel translate becomes 30.
                    float translateX = (midpoint.x - pivot.x) / scale;
                    float translateY = (midpoint.y - pivot.y) / scale;
                    imageMatrix.postTranslate(translateX, translateY);
                    imageMatrix.postScale(scale, scale, pivot.x, pivot.y);
                    if (supportRotary) {
                        imageMatrix.postRotate(angle - startAngle, midpoint.x, midpoint.y);
                    }
                    invalidate();
                } else if (state == 1) {
                    imageMatrix.set(tempMatrix);
                    imageMatrix.postTranslate(event.getX() - rotation, event.getY() - scaleRatio);
                    invalidate();
                }
                break;
        }
        // Every event that passes the guards is consumed, including action types not handled
        // above.
        return true;
    }
}
