/*
 * Wraps whatever adapter is set in an inner LoopAdapter that reports the real count times 1000
 * while cycling, and maps every position back with a modulo before forwarding to the real adapter.
 * The inner class reads the outer cycleable flag, so changing it must notify the wrapper for
 * ViewPager to pick up the new count. nextPage advances one item and wraps to 0 without animation
 * at the end. onReattached reaches a private ViewPager method by reflection to make it lay the
 * pages out again for the same item.
 */
package com.seldaro.makeupcore.widget.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;

/**
 * ViewPager whose pages can go round: while cycleable and holding more than one page, the adapter is
 * seen through a wrapper that repeats its pages, so positions keep growing and callers fold them
 * with position % count. nextPage() moves one page on (back to the first at the end).
 */
public class LoopViewPager extends ViewPager {
    /** How many times the pages are repeated while cycling. */
    private static final int LOOP_TIMES = 1000;

    /**
     * Wrapper around the adapter last set; null while none is set.
     */
    private LoopAdapter loopAdapter;
    private boolean cycleable = true;

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The caller's adapter is never handed to ViewPager directly, so every position passes
        // through the wrapper's folding.
        loopAdapter = adapter == null ? null : new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
    }

    public void setCycleable(boolean cycleable) {
        // Notifying makes ViewPager reread getCount, which switches between count and count times
        // 1000; nothing is done when the flag is unchanged.
        if (this.cycleable != cycleable) {
            this.cycleable = cycleable;
            if (loopAdapter != null) {
                loopAdapter.notifyDataSetChanged();
            }
        }
    }

    public void nextPage() {
        if (loopAdapter == null || loopAdapter.getCount() == 0) {
            return;
        }
        // Example with 3 pages while cycling: the count is 3000, so item 2999 wraps to 0. Without
        // cycling, item 2 wraps to 0.
        int next = getCurrentItem() + 1;
        if (next >= loopAdapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    /**
     * ViewPager lays its pages out anew after it is attached again and loses the smooth scroll of the
     * first change; the current item is pushed through once more so the pages stand where they were.
     */
    public void onReattached() {
        try {
            // If the private method is missing or access is refused, the catch falls back to the
            // public setCurrentItem.
            Method method = ViewPager.class.getDeclaredMethod("setCurrentItemInternal", int.class, boolean.class, boolean.class);
            method.setAccessible(true);
            // The arguments are the current item, no smooth scroll, and always set to true, so
            // ViewPager repositions the pages even though the item has not changed.
            invokeAroundBody(this, method, this, new Object[]{getCurrentItem(), false, true}, null);
        } catch (Exception e) {
            setCurrentItem(getCurrentItem(), false);
        }
    }

    /**
     * Calls the method reflectively on target with args; pager and joinPoint are not used here,
     * and an exception thrown by the method arrives wrapped in InvocationTargetException.
     */
    static Object invokeAroundBody(LoopViewPager pager, Method method, Object target, Object[] args, JoinPoint joinPoint)
            throws IllegalAccessException, InvocationTargetException {
        return method.invoke(target, args);
    }

    /** Repeats the pages of the real adapter while the pager cycles. */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            // Changes in the real adapter are passed on so ViewPager, which only observes the
            // wrapper, still hears about them.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int realCount() {
            return real.getCount();
        }

        /**
         * Example: with 3 pages, position 1004 maps to 2; a count of 0 returns the position
         * unchanged instead of dividing by zero.
         */
        private int toReal(int position) {
            int count = realCount();
            return count == 0 ? position : position % count;
        }

        @Override
        public int getCount() {
            int count = realCount();
            // A single page or none never repeats, so one banner cannot be swiped round onto
            // itself.
            return cycleable && count > 1 ? count * LOOP_TIMES : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, toReal(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, toReal(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public float getPageWidth(int position) {
            return real.getPageWidth(toReal(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on each data change, since
            // repeated positions cannot be matched back to items.
            return POSITION_NONE;
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            // Saving and restoring belong to the real adapter alone; the wrapper keeps no state of
            // its own.
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
