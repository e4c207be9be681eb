// Stand-in for TouchListener, an outside SDK internal that is not served: watches touches on a cover page without consuming them.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public final class TouchListener implements View.OnTouchListener {
    public final CoverPagerAdapter adapter;
    public final List<Integer> coverIds;

    public TouchListener(CoverPagerAdapter adapter, List<Integer> coverIds) {
        this.adapter = adapter;
        this.coverIds = coverIds;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
