/*
 * Turns raw touch events into gestures and reports them to one listener. onTouchEvent dispatches
 * by action and keeps state across events: the current down copy, a pending tap pair, the moved,
 * long-press and multi-touch flags, and the pinch spans. Show press, long press and single tap are
 * delayed runnables on the main-looper handler. A single tap is held back for the double-tap
 * timeout, so that a nearby second down can turn it into a double tap instead. The runnables share
 * these fields without locking, so feeding events from another thread would race with them.
 */
package com.seldaro.library.camera.util;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns the touch events of the camera layout into gestures: down and up of the first (major) and
 * further (minor) fingers, tap, single tap, double tap, show press, long press, scroll, fling by
 * direction, and pinch with its scale factor.
 */
public class MTGestureDetector {

    public interface OnGestureListener {
        boolean onDown(MotionEvent down);

        boolean onMajorFingerDown(MotionEvent down);

        boolean onMajorFingerUp(MotionEvent up);

        boolean onMinorFingerDown(MotionEvent down);

        boolean onMinorFingerUp(MotionEvent up);

        void onShowPress(MotionEvent down);

        boolean onTap(MotionEvent down, MotionEvent up);

        void onSingleTap(MotionEvent down, MotionEvent up);

        boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown);

        boolean onLongPress(MotionEvent down);

        boolean onLongPressUp(MotionEvent up);

        boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

        boolean onMajorScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY);

        boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent down, MotionEvent up, float velocityX, float velocityY);

        boolean onPinchBegin(MTGestureDetector detector);

        boolean onPinch(MTGestureDetector detector);

        void onPinchEnd(MTGestureDetector detector);

        void onCancel(PointF point, MotionEvent event);
    }

    private final OnGestureListener listener;
    /**
     * Bound to the main looper, so the delayed runnables always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Squared slop, so it can be compared with squared distances without a square root. For
     * example, a slop of 8 px gives 64.
     */
    private final int touchSlopSquare;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private final int tapTimeout = ViewConfiguration.getTapTimeout();

    /**
     * This detector's own copy of the latest down event, recycled when the next down replaces it.
     */
    private MotionEvent currentDown;
    /**
     * previousDown and previousUp hold copies of a finished tap that is waiting to see whether a
     * second tap follows. Both are recycled by clearPreviousTap.
     */
    private MotionEvent previousDown;
    private MotionEvent previousUp;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    /**
     * Set once the finger leaves the slop circle. From then on the gesture scrolls and can fling,
     * but cannot tap.
     */
    private boolean moved;
    private boolean longPressed;
    private boolean pinching;
    private boolean multiTouched;
    /**
     * True when this gesture's down was the second tap of a double tap. Its up then arms no new
     * pending tap.
     */
    private boolean doubleTapped;
    /**
     * startSpan is the finger distance when the pinch began, and previousSpan is the distance at
     * the prior pinch move.
     */
    private float startSpan;
    private float previousSpan;
    private float currentSpan;
    private float focusX;
    private float focusY;

    private final Runnable showPress = new Runnable() {
        @Override
        public void run() {
            if (currentDown != null) {
                listener.onShowPress(currentDown);
            }
        }
    };

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // This re-checks movement and a second finger, and records longPressed so that onUp
            // reports onLongPressUp instead of a tap.
            if (currentDown != null && !moved && !multiTouched) {
                longPressed = true;
                listener.onLongPress(currentDown);
            }
        }
    };

    private final Runnable singleTap = new Runnable() {
        @Override
        public void run() {
            // This only runs when no second down arrived within the double-tap timeout, because
            // onDown removes it.
            if (previousDown != null && previousUp != null) {
                listener.onSingleTap(previousDown, previousUp);
                clearPreviousTap();
            }
        }
    };

    public MTGestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int slop = configuration.getScaledTouchSlop();
        this.touchSlopSquare = slop * slop;
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Span now over span at the last pinch event. */
    public float getScaleFactor() {
        // For example, a span of 200 px that grows to 220 px gives a factor of 1.1. A previous
        // span of zero, with both fingers at one point, gives 1.
        return previousSpan > 0 ? currentSpan / previousSpan : 1f;
    }

    /** Span now over span when the pinch began. */
    public float getTotalScaleFactor() {
        return startSpan > 0 ? currentSpan / startSpan : 1f;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public boolean isPinching() {
        return pinching;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily and recycled by reset after an up or a cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handled = onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels the pending press runnables and marks the gesture as
                // multi-touch. That rules out tap and fling at the up event and stops major
                // scrolls.
                multiTouched = true;
                cancelPresses();
                handled = listener.onMinorFingerDown(event);
                // A pinch starts only at exactly two pointers, so a third finger does not restart
                // it. Setting all three spans equal makes both scale factors start at 1.
                if (event.getPointerCount() == 2) {
                    updateSpan(event);
                    startSpan = previousSpan = currentSpan;
                    pinching = true;
                    handled |= listener.onPinchBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handled = onMove(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handled = listener.onMinorFingerUp(event);
                // The pointer count still includes the lifting finger, so a count of 2 or less
                // means at most one finger remains and the pinch ends.
                if (pinching && event.getPointerCount() <= 2) {
                    pinching = false;
                    listener.onPinchEnd(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                handled = onUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPresses();
                if (pinching) {
                    pinching = false;
                    listener.onPinchEnd(this);
                }
                // Reports the first pointer's position. After this, reset keeps currentDown and
                // any pending tap.
                listener.onCancel(new PointF(event.getX(), event.getY()), event);
                reset();
                break;
            default:
                break;
        }
        return handled;
    }

    private boolean onDown(MotionEvent event) {
        // A down is a double tap only when a tap is pending, the gesture is not multi-touch, it
        // arrives within the timeout after the previous up, and it is within twice the slop
        // distance of the previous down.
        boolean doubleTap = previousUp != null && previousDown != null && !multiTouched
                && event.getEventTime() - previousUp.getEventTime() <= doubleTapTimeout
                && near(previousDown, event);
        handler.removeCallbacks(singleTap);
        // The pending tap is reported immediately when this down does not pair with it, instead of
        // waiting for the delayed runnable.
        if (!doubleTap && previousDown != null && previousUp != null) {
            listener.onSingleTap(previousDown, previousUp);
            clearPreviousTap();
        }
        doubleTapped = doubleTap;
        if (currentDown != null) {
            currentDown.recycle();
        }
        currentDown = MotionEvent.obtain(event);
        lastX = event.getX();
        lastY = event.getY();
        moved = false;
        longPressed = false;
        multiTouched = false;
        // Show press fires after the tap timeout and long press after the long-press timeout.
        // Movement, a second finger, up or cancel removes both.
        handler.postDelayed(showPress, tapTimeout);
        handler.postDelayed(longPress, longPressTimeout);
        boolean handled = listener.onDown(event);
        handled |= listener.onMajorFingerDown(event);
        if (doubleTap) {
            // onDoubleTap receives the first tap's pair before clearPreviousTap recycles it.
            handled |= listener.onDoubleTap(previousDown, previousUp, event);
            clearPreviousTap();
        }
        return handled;
    }

    private boolean onMove(MotionEvent event) {
        if (currentDown == null) {
            return false;
        }
        // While pinching with two or more fingers, moves feed onPinch only, never scroll
        // callbacks. previousSpan keeps the prior span so getScaleFactor is per move.
        if (pinching && event.getPointerCount() >= 2) {
            previousSpan = currentSpan;
            updateSpan(event);
            return listener.onPinch(this);
        }
        // The distances are last position minus current position. For example, moving from x=100
        // to x=110 gives distanceX = -10.
        float dx = lastX - event.getX();
        float dy = lastY - event.getY();
        if (!moved) {
            float tx = event.getX() - currentDown.getX();
            float ty = event.getY() - currentDown.getY();
            // Inside the slop nothing is reported and lastX/lastY stay at the down point, so the
            // first scroll distance includes the movement within the slop.
            if (tx * tx + ty * ty <= touchSlopSquare) {
                return false;
            }
            moved = true;
            cancelPresses();
        }
        lastX = event.getX();
        lastY = event.getY();
        boolean handled = listener.onScroll(currentDown, event, dx, dy);
        // onScroll fires for every scroll, while onMajorScroll fires only while a single finger
        // has been down for the whole gesture.
        if (!multiTouched) {
            handled |= listener.onMajorScroll(currentDown, event, dx, dy);
        }
        return handled;
    }

    private boolean onUp(MotionEvent event) {
        // Pending presses are cancelled first, so a long press cannot fire after the finger is
        // lifted.
        cancelPresses();
        boolean handled = listener.onMajorFingerUp(event);
        if (currentDown == null) {
            return handled;
        }
        // An up after a long press reports no tap and discards any pending tap.
        if (longPressed) {
            handled |= listener.onLongPressUp(event);
            clearPreviousTap();
        } else if (!moved && !multiTouched) {
            handled |= listener.onTap(currentDown, event);
            clearPreviousTap();
            // The up of a second tap stores no new pending tap, so a third tap starts fresh
            // instead of forming another double tap.
            if (!doubleTapped) {
                // Independent copies are stored, because the framework may reuse the events it
                // passes in.
                previousDown = MotionEvent.obtain(currentDown);
                previousUp = MotionEvent.obtain(event);
                handler.postDelayed(singleTap, doubleTapTimeout);
            }
        } else if (moved && !multiTouched) {
            // A unit of 1000 gives pixels per second, with each axis capped at maxFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float vx = velocityTracker.getXVelocity();
            float vy = velocityTracker.getYVelocity();
            // For example, with vx = -3000, vy = 500 and a minimum of 150, this is a fling. Since
            // |vx| ≥ |vy| and vx < 0, it is reported as right to left.
            if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                handled |= listener.onFling(currentDown, event, vx, vy);
                if (Math.abs(vx) >= Math.abs(vy)) {
                    handled |= vx > 0 ? listener.onFlingFromLeftToRight(currentDown, event, vx, vy)
                            : listener.onFlingFromRightToLeft(currentDown, event, vx, vy);
                } else {
                    handled |= vy > 0 ? listener.onFlingFromTopToBottom(currentDown, event, vx, vy)
                            : listener.onFlingFromBottomToTop(currentDown, event, vx, vy);
                }
            }
        }
        reset();
        return handled;
    }

    private void updateSpan(MotionEvent event) {
        // Only pointers 0 and 1 are used, so any further finger does not affect the focus or the
        // span.
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
        currentSpan = (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private boolean near(MotionEvent a, MotionEvent b) {
        float dx = a.getX() - b.getX();
        float dy = a.getY() - b.getY();
        // Four times the squared slop means within twice the slop distance. For example, a slop of
        // 8 px gives 256, which is a radius of 16 px.
        return dx * dx + dy * dy <= touchSlopSquare * 4;
    }

    private void cancelPresses() {
        handler.removeCallbacks(showPress);
        handler.removeCallbacks(longPress);
    }

    private void clearPreviousTap() {
        if (previousDown != null) {
            previousDown.recycle();
            previousDown = null;
        }
        if (previousUp != null) {
            previousUp.recycle();
            previousUp = null;
        }
    }

    /**
     * This does not touch currentDown, the pending tap or the pinching flag, so a pending single
     * tap survives the end of its gesture.
     */
    private void reset() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        moved = false;
        multiTouched = false;
        longPressed = false;
    }
}
