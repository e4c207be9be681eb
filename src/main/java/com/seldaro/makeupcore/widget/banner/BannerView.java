/*
 * Auto-playing banner pager built on LoopViewPager: a handler posts message 1 after intervalMs,
 * and each delivery advances one page and schedules the next, so the loop runs until that message
 * is removed. Touch down stops play and touch up or cancel restarts it, while horizontal drags
 * keep the parent from intercepting. Page-change events are forwarded to the BannerAdapter, with
 * the selected position reduced modulo the page count. Detaching cancels a pending advance and
 * attaching restarts it.
 */
package com.seldaro.makeupcore.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

public class BannerView extends LoopViewPager {
    private static final String TAG = "BannerView";
    /**
     * Created in the constructor before anything else uses it; a pending message 1 on it means
     * auto play is running.
     */
    private BannerView.BannerHandler handler;
    private int currentPosition;

    private int intervalMs;
    private boolean canCycle;
    private float downX;
    private float downY;

    private BannerView.BannerAdapter adapter;

    private boolean pendingPlay;
    private boolean resumeOnAttach;
    private boolean autoChange;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.canCycle = true;
        // Default delay between automatic page advances, in milliseconds; setDuration changes it
        // for later schedules.
        this.intervalMs = 3500;
        this.autoChange = true;
        this.currentPosition = 0;
        this.pendingPlay = false;
        this.resumeOnAttach = false;
        this.initPageListener();
    }

    // Lifecycle
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without an adapter nothing could have been playing, so attaching skips both the reattach
        // and the restart.
        if (adapter != null) {
            onReattached();
            if (resumeOnAttach) {
                startAutoPlay();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending advance at detach time sets resumeOnAttach, so onAttachedToWindow restarts
        // play after it is cancelled here.
        if (adapter != null && handler.hasMessages(1)) {
            resumeOnAttach = true;
            stopAutoPlay();
        }
    }

    // Touch handling
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture from the start and pauses auto play so the page does not
                // change under the finger.
                getParent().requestDisallowInterceptTouchEvent(true);
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX();
                float dy = ev.getY();
                float adx = Math.abs(dx - downX);
                float ady = Math.abs(dy - downY);
                // Mostly horizontal motion keeps the parent out; mostly vertical motion, such as
                // dx 5 and dy 20, lets a scrolling parent take over.
                getParent().requestDisallowInterceptTouchEvent(adx > ady);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger restarts the countdown; scheduleNext adds a message only if
                // none is pending.
                startAutoPlay();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // State accessors
    public int getCurrentPosition() {
        return currentPosition;
    }

    // Configuration
    public void setCanCycle(boolean canCycle) {
        // A single page cannot loop, so cycling is forced off whatever the caller asked for.
        if (adapter != null && adapter.getCount() == 1) {
            canCycle = false;
        }
        this.canCycle = canCycle;
        setCycleable(canCycle);
    }

    public void setDuration(int duration) {
        this.intervalMs = duration;
    }

    public void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
    }

    // Binding
    public void setBannerAdapter(BannerView.BannerAdapter adapter) {
        this.currentPosition = 0;
        this.pendingPlay = true;
        this.adapter = adapter;
        // Zero pages hide the view and cancel playback; otherwise the pager gets the adapter, the
        // first page is announced, and play starts.
        if (adapter == null || adapter.getCount() == 0) {
            setVisibility(View.GONE);
            stopAutoPlay();
        } else {
            setVisibility(View.VISIBLE);
            setCanCycle(true);
            setAdapter(this.adapter);
            if (this.adapter.getCount() > 0) {
                this.adapter.onBannerSelected(0);
            }
            startAutoPlay();
        }
    }

    // Auto play
    public void startAutoPlay() {
        if (autoChange) {
            scheduleNext();
        }
    }

    public void stopAutoPlay() {
        handler.removeMessages(1);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    // Internals
    private void initPageListener() {
        this.handler = new BannerView.BannerHandler(this);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (adapter != null) {
                    adapter.onBannerScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!pendingPlay) {
                    handler.removeMessages(1);
                    pendingPlay = false;
                }
                if (adapter != null) {
                    adapter.onBannerScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager position into the item range: with 4 pages, position 6 gives 2.
                currentPosition = position % adapter.getCount();
                if (adapter != null) {
                    adapter.onBannerSelected(currentPosition);
                }
            }
        });
    }

    private void scheduleNext() {
        // Zero or one page never schedules an advance.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // Checking first keeps repeated calls, such as each touch up, from stacking several timed
        // advances.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, intervalMs);
        }
    }

    public static abstract class BannerAdapter extends PagerAdapter {
        public abstract void onBannerSelected(int position);
        public abstract void onBannerScrolled(int position, float positionOffset, int positionOffsetPixels);
        public abstract void onBannerScrollStateChanged(int state);
    }

    public static class BannerHandler extends Handler {
        private BannerView owner;

        private BannerHandler(BannerView owner) {
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Advances and then reschedules, which forms the whole auto play loop; stopAutoPlay
            // breaks it by removing message 1.
            if (msg.what == 1) {
                owner.nextPage();
                owner.startAutoPlay();
            }
        }
    }
}
