/*
 * Gives empty implementations of all three AnimationListener callbacks, so a subclass overrides
 * only the one it needs, such as onAnimationEnd, and inherits no-ops for the rest.
 */
package com.seldaro.makeupcore.anim;

import android.view.animation.Animation;

/**
 * An Animation listener whose callbacks do nothing; subclasses override the ones they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
