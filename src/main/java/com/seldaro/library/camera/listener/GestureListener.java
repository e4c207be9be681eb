package com.seldaro.library.camera.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.seldaro.library.camera.listener.base.BaseListener;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 手势回调
 */

public interface GestureListener extends BaseListener, CoreListener {

    /**
     * 检查手势是否启用
     *
     * @return true 表示启用，否则为false
     */
    boolean isGestureEnabled();

    /**
     * 手势开始时的触摸事件。
     *
     * @param e MotionEvent
     */
    boolean onTouchStart(MotionEvent e);

    /**
     * 手势结束时的触摸事件。
     *
     * @param e MotionEvent
     */
    void onTouchEnd(MotionEvent e);

    /**
     * 当触摸手势被取消时
     *
     * @param e MotionEvent
     */
    boolean onTouchCancel(MotionEvent e);

    /**
     * 发生悬停事件时调用。
     *
     * @param e MotionEvent
     */
    boolean onHover(MotionEvent e);

    /**
     * 当一次触摸序列中的事件被发送时调用。
     *
     * @param first
     *         第一个触摸事件
     * @param previous
     *         前一个触摸事件
     * @param current
     *         当前触摸事件
     */
    boolean onTouchSequence(MotionEvent first, MotionEvent previous, MotionEvent current);

    /**
     * 滑动手势
     *
     * @param previous
     *         前一项
     * @param current
     *         当前项目
     * @param horizontal
     *         是否为水平方向
     */
    void onSwipe(final MotionEvent previous, final MotionEvent current, final boolean horizontal);

    /**
     * 开始缩放手势。
     *
     * @param previous
     *         前一项
     * @param current
     *         当前项目
     */
    boolean onScaleBegin(MotionEvent previous, MotionEvent current, final float distanceX, final float distanceY);

    /**
     * 在缩放手势中，当缩放值改变时发生
     *
     * @param scale
     *         缩放值
     */
    void onScale(float scale);

    /**
     * 触摸某一点时调用
     *
     * @param point
     *         触摸点
     * @param e
     *         MotionEvent
     */
    void onFocusPoint(PointF point, MotionEvent e);

    /**
     * 捏合手势
     *
     * @param end1
     *         第一个事件
     * @param end2
     *         第二个事件
     */
    boolean onPinch(MotionEvent end1, MotionEvent end2, final float angle, final float scale);

    /**
     * 旋转手势
     *
     * @param previous
     *         前一项
     * @param current
     *         当前项目
     */
    boolean onRotate(MotionEvent previous, MotionEvent current, final float angle, final float scale);

    /**
     * 拖动手势
     *
     * @param previous
     *         之前的值
     * @param current
     *         当前值
     */
    boolean onDrag(MotionEvent previous, MotionEvent current, final float distanceX, final float distanceY);

    /**
     * 缩放手势
     *
     * @param previous
     *         前一个触摸事件
     * @param current
     *         当前触摸事件
     */
    boolean onZoom(MotionEvent previous, MotionEvent current, float focusX, float focusY);

    /**
     * 移动手势
     *
     * @param previous
     *         前一个触摸事件
     * @param current
     *         当前触摸事件
     */
    boolean onMove(MotionEvent previous, MotionEvent current, float focusX, float focusY);

    /**
     * 长按手势
     *
     * @param e MotionEvent
     */
    boolean onLongPress(MotionEvent e);

    /**
     * 手指抬起时调用。
     *
     * @param e MotionEvent
     */
    boolean onUp(MotionEvent e);

    /**
     * 手指按下屏幕时调用。
     *
     * @param e MotionEvent
     */
    boolean onDown(MotionEvent e);

    /**
     * Reset touch event listener state.
     */
    void onReset();

    /**
     * 滚动手势
     *
     * @param previous
     *         先前触摸事件
     * @param current
     *         当前触摸事件
     */
    boolean onScroll(MotionEvent previous, MotionEvent current, final float distanceX, final float distanceY);

    /**
     * 快速滑动手势
     *
     * @param previous
     *         前一个触摸事件
     * @param current
     *         当前触摸事件
     */
    boolean onFling(MotionEvent previous, MotionEvent current);

    /**
     * 单击确认
     *
     * @param e MotionEvent
     */
    boolean onSingleTapConfirmed(MotionEvent e);

    /**
     * 单击抬起
     *
     * @param e MotionEvent
     */
    boolean onSingleTapUp(MotionEvent e);


    // Gestures the camera layout reports through the dispatcher; a node overrides those it handles.
    default boolean onTouch(MotionEvent e) {
        return false;
    }

    default boolean onTap(MotionEvent down, MotionEvent up) {
        return false;
    }

    default boolean onDoubleTap(MotionEvent first, MotionEvent second, MotionEvent e) {
        return false;
    }

    default boolean onPinchBegin() {
        return false;
    }

    default void onPinch(float scaleFactor) {
    }

    default void onPinchEnd() {
    }

    default void onShowPress(MotionEvent e) {
    }

    default boolean onMajorScroll(MotionEvent previous, MotionEvent current, float distanceX, float distanceY) {
        return false;
    }

    default boolean onFling(MotionEvent previous, MotionEvent current, float velocityX, float velocityY) {
        return onFling(previous, current);
    }

    default boolean onFlingFromLeftToRight(MotionEvent previous, MotionEvent current, float velocityX, float velocityY) {
        return false;
    }

    default boolean onFlingFromRightToLeft(MotionEvent previous, MotionEvent current, float velocityX, float velocityY) {
        return false;
    }

    default boolean onFlingFromTopToBottom(MotionEvent previous, MotionEvent current, float velocityX, float velocityY) {
        return false;
    }

    default boolean onFlingFromBottomToTop(MotionEvent previous, MotionEvent current, float velocityX, float velocityY) {
        return false;
    }

    default boolean onMajorFingerDown(MotionEvent e) {
        return false;
    }

    default boolean onMajorFingerUp(MotionEvent e) {
        return false;
    }

    default boolean onMinorFingerDown(MotionEvent e) {
        return false;
    }

    default boolean onMinorFingerUp(MotionEvent e) {
        return false;
    }

    default boolean onLongPressUp(MotionEvent e) {
        return false;
    }
}
