/*
 * Forwards context resume, pause and destroy callbacks to a LifecycleView as onResume(), onPause()
 * and destroy(). When the view is null, each callback does nothing, and the context argument is
 * never used.
 */
package unnamed;

import android.content.Context;

public final class LifecycleForwarder implements ContextLifecycleListener {
    public final LifecycleView view;

    public LifecycleForwarder(LifecycleView lifecycleView) {
        this.view = lifecycleView;
    }

    @Override
    public final void onContextResume(Context context) {
        LifecycleView target = this.view;
        if (target != null) {
            target.onResume();
        }
    }

    @Override
    public final void onContextPause(Context context) {
        LifecycleView target = this.view;
        if (target != null) {
            target.onPause();
        }
    }

    @Override
    public final void onContextDestroy(Context context) {
        LifecycleView target = this.view;
        if (target != null) {
            // The reference is final and not cleared after destroy, so any later resume or pause
            // still reaches the destroyed view.
            target.destroy();
        }
    }
}
