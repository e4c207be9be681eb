/*
 * Turns a view's raw scroll changes into scroll and scroll-stopped callbacks. The host view feeds
 * it touch events and scroll changes. A stop report is posted on the host 100 ms after the last
 * scroll change. While a finger is down, the report is deferred and posted only on release.
 */
package com.seldaro.makeupcore.widget.scroll;

import android.view.MotionEvent;
import android.view.View;

public class ScrollHelper {

    private boolean touching;
    /**
     * Set when a scroll happened during a touch, so the stop report is posted on release instead.
     */
    private boolean stopPending;
    private View hostView;

    public ScrollHelper(View hostView) {
        this.hostView = hostView;
    }

    public abstract static class OnScrollListener {
        public void onScrolled(View view, int l, int t, int oldl, int oldt) {}

        public void onScrollStopped(View view) {}
    }

    // Posted after scrolling settles to report that the scroll has stopped.
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onScrollStopped(hostView);
            }
        }
    };

    private OnScrollListener listener;

    public void cancelScrollStop() {
        hostView.removeCallbacks(stopRunnable);
    }

    public void onScrolled(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            listener.onScrolled(hostView, l, t, oldl, oldt);
        }

        // Each scroll change restarts the 100 ms wait, so the stop callback fires only after
        // scrolling has been idle that long.
        hostView.removeCallbacks(stopRunnable);
        if (touching) {
            stopPending = true;
        } else {
            stopPending = false;
            hostView.postDelayed(stopRunnable, 100);
        }
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                if (stopPending) {
                    stopPending = false;
                    hostView.postDelayed(stopRunnable, 100);
                }
                break;
            default:
                touching = true;
                break;
        }
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }


}
