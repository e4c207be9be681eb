/*
 * The constructor ignores both arguments, and onTouch returns false for every event, so the view
 * never consumes a touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Touches on a cover page: they pass through to the pager, which turns the pages.
 */
public final class TouchListener implements View.OnTouchListener {
    public TouchListener(CoverPagerAdapter adapter, List<Integer> coverIds) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
