/*
 * Wraps one ViewAnimation. prepare() sets each non-null view's alpha to 0 ahead of time, and
 * build() starts the fade from 0 to 1 and returns the animation so listeners can be attached.
 */
package unnamed;

import android.view.View;

/**
 * Sets up a view animation: prepare() makes the views transparent, build() starts the fade.
 */
public final class ViewAnimationBuilder {
    public final ViewAnimation animation;

    ViewAnimationBuilder(ViewAnimation animation) {
        this.animation = animation;
    }

    public void prepare() {
        for (View view : animation.views) {
            if (view != null) {
                view.setAlpha(0f);
            }
        }
    }

    public ViewAnimation build() {
        animation.start();
        return animation;
    }
}
