/*
 * Builds two reusable view animations: a pulse that fades a view in while shrinking it from an
 * enlarged scale and later fades it out, and a layout transition that slides children along the Y
 * axis as they appear in or disappear from a group.
 */
package com.seldaro.makeupcore.util;

import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

public class AnimationHelper {
    public static ObjectAnimator createPulseAnimator(View view) {
        // Keyframe fractions are of the 800 ms duration: fully visible at 0.125 (100 ms), held
        // until 0.625 (500 ms), then faded back to 0 by the end.
        PropertyValuesHolder a = PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.125f, 1f), Keyframe.ofFloat(.625f, 1f), Keyframe.ofFloat(1f, 0f));
        // Scale starts at 2.5 and reaches 1 at the same 100 ms mark as full alpha, so the shrink
        // and the fade-in finish together.
        PropertyValuesHolder sx = PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, 2.5f), Keyframe.ofFloat(.125f, 1f), Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder sy = PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, 2.5f), Keyframe.ofFloat(.125f, 1f), Keyframe.ofFloat(1f, 1f));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, a, sx, sy);
        objectAnimator.setDuration(800);
        return objectAnimator;
    }

    public static void setupLayoutTransition(ViewGroup group, float translationY, long layout_animation_duration) {
        LayoutTransition transition = new LayoutTransition();
        // The target is null because LayoutTransition sets each animated child as the target.
        // Disappearing children move from 0 to translationY, and appearing ones run the reverse.
        ObjectAnimator animDisAppearing = ObjectAnimator.ofFloat(null, "translationY", 0, translationY);
        animDisAppearing.setDuration(layout_animation_duration);
        transition.setAnimator(LayoutTransition.DISAPPEARING, animDisAppearing);

        ObjectAnimator animAppearing = ObjectAnimator.ofFloat(null, "translationY", translationY, 0);
        animAppearing.setDuration(layout_animation_duration);
        transition.setAnimator(LayoutTransition.APPEARING, animAppearing);

        group.setLayoutTransition(transition);
    }
}
