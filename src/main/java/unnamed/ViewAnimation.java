/*
 * Holds the views and settings of one fade-in and runs it. ViewAnimationBuilder wraps the instance
 * made by create(), and its build() calls start(). start() animates the alpha of every non-null
 * view from 0 to 1 together. The listener fields are read only when the animation starts and ends,
 * so they can be set any time before then.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A fade-in of one or more views, with listeners for its start and end.
 */
public final class ViewAnimation {
    public final View[] views;
    /**
     * Milliseconds, applied to the whole set inside start(). A change made after start() does not
     * affect the running fade.
     */
    public long duration = 300L;
    public Listener startListener;
    public Listener endListener;
    /**
     * Null until start() runs. Each call to start() replaces it with a new set.
     */
    public AnimatorSet animatorSet;

    ViewAnimation(View[] views) {
        this.views = views;
    }

    public static ViewAnimationBuilder create(View... views) {
        return new ViewAnimationBuilder(new ViewAnimation(views));
    }

    /** Builds the fade-in of every view and starts it. */
    void start() {
        List<Animator> animators = new ArrayList<>();
        for (View view : views) {
            // Null entries are skipped, so an array with gaps still animates the rest.
            if (view != null) {
                animators.add(ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
            }
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onEvent();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.onEvent();
                }
            }
        });
        animatorSet.start();
    }

    public interface Listener {
        void onEvent();
    }
}
