/*
 * Forwards each rectangle change to the host's view controller, moving it to the rectangle's left
 * and top. The cast needs that controller to be a DefaultViewController.
 */
package unnamed;

import android.graphics.Rect;

public final class RectUpdateListener implements RectChangeObserver {
    public final AdEvent hostView;

    public RectUpdateListener(AdEvent ad) {
        this.hostView = ad;
    }

    @Override
    public final void onRectChanged(RectChangeEvent rectChangeData) {
        ViewController vc = this.hostView.getViewController();
		Rect rect = rectChangeData.rect;
		((DefaultViewController)vc).updatePosition(rect.left, rect.top, false);
    }
}
