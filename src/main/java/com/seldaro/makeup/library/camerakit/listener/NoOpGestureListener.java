/*
 * Implements GestureListener with no behavior: every boolean callback returns false without
 * reading its events, and every void callback, including onScale, onSwipe, onFocusPoint, onReset
 * and attach, does nothing. Subclasses override only the gestures they handle and keep these
 * defaults for the rest.
 */
package com.seldaro.makeup.library.camerakit.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.seldaro.library.camera.listener.GestureListener;
import com.seldaro.library.camera.nodes.NodeGraph;

public class NoOpGestureListener implements GestureListener {

    @Override
    public boolean onTouchSequence(MotionEvent lastDown, MotionEvent lastUp, MotionEvent source) {
        // Same default as every other boolean callback: false, whatever the three events hold,
        // since none of them is read.
        return false;
    }

    @Override
    public boolean onTouchStart(MotionEvent source) {
        return false;
    }

    @Override
    public void onTouchEnd(MotionEvent sourceEvent) {
    }

    @Override
    public boolean onTouchCancel(MotionEvent source) {
        return false;
    }


    @Override
    public boolean onDown(MotionEvent sourceEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent sourceEvent) {
        return false;
    }

    @Override
    public boolean onUp(MotionEvent source) {
        return false;
    }

    @Override
    public boolean onLongPress(MotionEvent source) {
        return false;
    }

    @Override
    public boolean onZoom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onHover(MotionEvent source) {
        return false;
    }

    /**
     * Deltas are neither accumulated nor stored; the class has no fields, so its callbacks can be
     * called in any order without effect.
     */
    @Override
    public boolean onMove(MotionEvent sourceEvent, MotionEvent lastMoveEvent, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean onDrag(MotionEvent sourceEvent, MotionEvent lastEvent, float traversedX, float traversedY) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent sourceEvent, MotionEvent lastEvent, float traversedX, float traversedY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent sourceEvent, MotionEvent lastEvent) {
        return false;
    }

    @Override
    public boolean onScaleBegin(MotionEvent sourceScaleEvents, MotionEvent lastScaleEvent, float viewWidth, float viewHeight) {
        return false;
    }

    @Override
    public boolean onRotate(MotionEvent sourceRotateEvents, MotionEvent lastRotateEvent, float x, float y) {
        return false;
    }

    @Override
    public boolean onPinch(MotionEvent sourcePinchEvents, MotionEvent lastPinchEvent, float scaleX, float scaleY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent source) {
        return false;
    }

    /**
     * The void callbacks have no result to report, so an empty body is their whole default.
     */
    @Override
    public void onScale(float scaleRatio) {
    }

    @Override
    public void onSwipe(MotionEvent motionEvent, MotionEvent motionEvent2, boolean bool) {
    }

    @Override
    public void attach(NodeGraph nodeGraph) {

    }

    @Override
    public void onFocusPoint(PointF at, MotionEvent e) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public boolean isGestureEnabled() {
        // The only query method; it returns false, so any caller that checks it sees gestures
        // switched off until a subclass overrides it.
        return false;
    }
}
