/*
 * Runs when a splash animation stage ends and branches on whether the policy was accepted. If it
 * was, the loading view is shown and a 400 ms animation for it is added to the activity's
 * animators; otherwise the policy and start views are shown and animated together for 1000 ms.
 */
package unnamed;

import android.view.View;

import com.evririo.splash.SplashActivity;

import java.util.List;

public final class SplashStopListener implements ViewAnimation.Listener {
    public final SplashActivity activity;

    @Override
    public final void onEvent() {
        SplashActivity activity = this.activity;
        if (PolicyManager.getInstance(activity).isAccepted()) {
            activity.binding.viewLoading.setVisibility(View.VISIBLE);
            List<ViewAnimation> animations = activity.animators;
            ViewAnimationBuilder builder = ViewAnimation.create(activity.binding.viewLoading);
            // In both branches prepare is called before the duration is set, and build comes last.
            builder.prepare();
            builder.animation.duration = 400L;
            animations.add(builder.build());
        } else {
            ViewProvider binding = activity.binding;
            if (binding != null) {
                ((SplashBinding) binding).viewPolicy.setVisibility(View.VISIBLE);
                activity.binding.vViewStart.setVisibility(View.VISIBLE);
                View[] views = new View[2];
                SplashBinding splashBinding = activity.binding;
                views[0] = splashBinding.viewPolicy;
                views[1] = splashBinding.vViewStart;
                ViewAnimationBuilder builder = ViewAnimation.create(views);
                builder.prepare();
                builder.animation.duration = 1000L;
                builder.build();
            }
        }
    }

    public SplashStopListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
