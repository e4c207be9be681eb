/*
 * Maps t in [0,1] through two cubic halves that meet at 0.5; for example, t = 0.25 gives 0.0625
 * and t = 0.75 gives 0.9375.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Ease in and out (cubic): slow start, fast middle, slow end.
 */
public class EaseInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        if (t < 0.5f) {
            return 4 * t * t * t;
        }
        float shifted = 2 * t - 2;
        return 0.5f * shifted * shifted * shifted + 1;
    }
}
