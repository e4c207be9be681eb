/*
 * Repositions a window-managed host view whenever the tree scrolls, pinning its y coordinate to
 * the on-screen top or bottom edge of a target view, minus a fixed offset.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class ScrollPositionUpdater implements ViewTreeObserver.OnScrollChangedListener {

    public final View targetView;
    public final AdEvent host;
    public final String positionMode;
    public final WindowManager.LayoutParams layoutParams;
    public final int offset;
    public final WindowManager windowManager;

    @Override
    public final void onScrollChanged() {
        View view = targetView;
        AdEvent host = this.host;
        String mode = positionMode;
        WindowManager.LayoutParams params = layoutParams;
        int offset = this.offset;
        WindowManager windowManager = this.windowManager;
        Rect rect = new Rect();
        // Updates only when part of the target is visible and the host view has a window token.
        if (view.getGlobalVisibleRect(rect) && host.getView().getWindowToken() != null) {
            // Modes "1" and "2" anchor to the bottom edge, everything else to the top edge.
            if (!"1".equals(mode) && !"2".equals(mode)) {
                // Example: a rect top of 300 with offset 40 gives y = 260.
                params.y = rect.top - offset;
            } else {
                params.y = rect.bottom - offset;
            }
            // The shared params object is changed in place, so each update starts from the last y
            // written.
            windowManager.updateViewLayout(host.getView(), params);
        }
    }

    public ScrollPositionUpdater(View targetView, AdEvent host, String positionMode, WindowManager.LayoutParams layoutParams, int offset, WindowManager windowManager) {
        this.targetView = targetView;
        this.host = host;
        this.positionMode = positionMode;
        this.layoutParams = layoutParams;
        this.offset = offset;
        this.windowManager = windowManager;
    }
}
