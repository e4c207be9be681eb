/*
 * Wraps a LoopViewPager in a RelativeLayout to show a card-style banner that flips pages on a
 * timer. A handler message with code stateOne advances the pager and reschedules itself, and
 * startAutoFlip, scheduleFlip, stopAutoFlip and resumeAutoFlip add or remove that message. The
 * stopped flag set by stopAutoFlip blocks startAutoFlip until resumeAutoFlip clears it, so touch
 * and idle restarts do nothing while stopped. Page selection is reported to the
 * BannerPagerAdapter, and intercepted touches can block dragging.
 */
package com.seldaro.makeupcore.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.seldaro.library.util.aspect.DensityUtil;

public class CardBannerView extends RelativeLayout {

    private static final String TAG = "CardBannerView";

    private LoopViewPager pager;
    /**
     * Message code for the timed flip; it is the only code this view posts.
     */
    private final int stateOne;
    private BannerPagerAdapter adapter;
    private boolean adapterBound;
    private boolean resumeOnAttach;
    private int initialInterval;
    private boolean autoChange;
    private int intervalMs;
    /**
     * Set by stopAutoFlip and, after construction, cleared only by resumeAutoFlip; while true,
     * startAutoFlip returns at once.
     */
    private boolean stopped;
    private int touchSlop;
    private BannerPagerAdapter.SchemeInterceptor interceptor;
    private boolean canCycle;

    /**
     * When false, onInterceptTouchEvent takes any drag past the touch slop, so the inner pager
     * cannot be swiped.
     */
    private boolean allowScroll;

    private float downX;
    private float downY;

    private Handler handler;

    public CardBannerView(Context context) {
        super(context);
        this.stateOne = 1;
        this.adapterBound = false;
        this.allowScroll = true;
        this.initialInterval = 3000;
        this.resumeOnAttach = false;
        this.intervalMs = 3000;
        this.canCycle = true;
        this.autoChange = true;
        this.stopped = false;
        // Runs on the looper of the constructing thread; each stateOne message moves to the next
        // page and calls startAutoFlip to queue the following one.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == stateOne) {
                    pager.nextPage();
                    startAutoFlip();
                }
            }
        };
        initPager();
    }

    public CardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.stateOne = 1;
        this.adapterBound = false;
        this.allowScroll = true;
        this.initialInterval = 3000;
        this.resumeOnAttach = false;
        this.intervalMs = 3000;
        this.canCycle = true;
        this.autoChange = true;
        this.stopped = false;
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == stateOne) {
                    pager.nextPage();
                    startAutoFlip();
                }
            }
        };
        initPager();
    }

    private void initPager() {
        // Distance in pixels a finger may move before onInterceptTouchEvent treats it as a drag.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        pager = new LoopViewPager(getContext());
        pager.setPageMargin(DensityUtil.dpToPx(10.0f));
        // Keeps up to three pages on each side of the current one built, so side cards stay loaded
        // while flipping.
        pager.setOffscreenPageLimit(3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(pager, params);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state: once a swipe or flip settles and the banner
                // is visible, the countdown restarts.
                if (state == 0 && getVisibility() == View.VISIBLE) {
                    CardBannerView.this.startAutoFlip();
                }
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!adapterBound) {
                    handler.removeMessages( stateOne);
                    adapterBound = false;
                }
            }
            @Override
            public void onPageSelected(int position) {
                // Each newly selected page index is passed to the adapter's onItemClick.
                adapter.onItemClick(position);
            }
        });
    }

    private void bindAdapter() {
        // The pager restarts at item 0 and any flip queued before binding is dropped.
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        handler.removeMessages(stateOne);
        // Applies an interceptor that was set before this adapter existed.
        if (interceptor != null) {
            adapter.setInterceptor(interceptor);
        }
    }

    // Lifecycle
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            pager.onReattached();
            // Restarts only when a flip was pending at detach; resumeAutoFlip also clears stopped,
            // which stopAutoFlip set during detach.
            if (resumeOnAttach) {
                resumeAutoFlip();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null && handler.hasMessages(stateOne)) {
            resumeOnAttach = true;
            stopAutoFlip();
        }
    }

    // Touch gating
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX();
                float dy = ev.getY();
                float disX = Math.abs(dx - downX);
                float disY = Math.abs(dy - downY);
                // Once the finger passes the slop in either direction, the gesture is taken from
                // the pager only when scrolling is disallowed; with slop 8, a 10 px move returns
                // true if allowScroll is false.
                if (disX > touchSlop || disY > touchSlop) {
                        return !allowScroll;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Holds the gesture for this banner and clears any queued flip; unlike
                // stopAutoFlip this leaves stopped unchanged.
                getParent().requestDisallowInterceptTouchEvent(true);
                handler.removeMessages(stateOne);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX();
                float dy = ev.getY();
                float adx = Math.abs(dx - downX);
                float ady = Math.abs(dy - downY);
                getParent().requestDisallowInterceptTouchEvent(adx > ady);
                break;
            case MotionEvent.ACTION_UP:
                // This restart does nothing if stopAutoFlip has run, since startAutoFlip checks
                // stopped first.
                startAutoFlip();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoFlip();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    // Configuration
    public void setCanCycle(boolean cycle) {
        canCycle = cycle;
        pager.setCycleable(cycle);
    }

    public void setFlipInterval(int interval) {
        intervalMs = interval;
    }

    public void setAllowScroll(boolean allow) {
        allowScroll = allow;
    }

    public void setAutoChange(boolean auto) {
        autoChange = auto;
    }

    public void setPageMargin(int margin) {
        pager.setPageMargin(margin);
    }

    public void setSchemeInterceptor(BannerPagerAdapter.SchemeInterceptor interceptor) {
        this.interceptor = interceptor;
        if (adapter != null) {
            adapter.setInterceptor(interceptor);
        }
    }

    // Binding
    public void setBannerAdapter(BannerPagerAdapter adapter) {
        adapterBound = true;
        this.adapter = adapter;
        bindAdapter();
    }

    // Auto flip
    public void startAutoFlip() {
        if (stopped) return;
        // Flips need auto change, cycling, an adapter and more than one page; removing before
        // sending restarts the full interval instead of stacking messages.
        if (autoChange && canCycle && adapter != null && adapter.getCount() > 1) {
            handler.removeMessages(stateOne);
            handler.sendEmptyMessageDelayed(stateOne, intervalMs);
        }
    }

    public void scheduleFlip(long delayMs) {
        // Skips every check, including stopped and the page count, and posts with the given delay.
        handler.removeMessages(stateOne);
        handler.sendEmptyMessageDelayed(stateOne, delayMs);
    }

    public void stopAutoFlip() {
        stopped = true;
        handler.removeMessages(stateOne);
    }

    public void resumeAutoFlip() {
        if (adapter != null && adapter.getCount() > 1) {
            this.stopped = false;
            if (!handler.hasMessages(stateOne)) {
                // Only when no flip is queued, the current page is reported to the adapter again
                // before the timer restarts.
                int cur = pager.getCurrentItem();
                adapter.onItemClick(cur);
                startAutoFlip();
            }

        }
    }

    public void release() {
        // Drops all queued messages and callbacks; stopped is untouched, so a later startAutoFlip
        // can post again.
        handler.removeCallbacksAndMessages(null);
    }
}
