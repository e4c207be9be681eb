package unnamed;

import android.view.View;

import com.evririo.splash.SplashActivity;

import java.util.List;

public final class SplashStopListener implements AnimationStopListener {
    public final SplashActivity activity;

    @Override
    public final void onStop() {
        SplashActivity activity = this.activity;
        if (ActivationManager.getInstance(activity).isActivated()) {
            ((SplashBinding) activity.binding).activatedView.setVisibility(0);
            List<ViewAnimation> animations = activity.animations;
            AnimationBuilder builder = ViewAnimation.animate(((SplashBinding) activity.binding).activatedView);
            builder.begin();
            builder.settings.duration = 400L;
            animations.add(builder.start());
        } else {
            ViewProvider binding = activity.binding;
            // Only this branch checks binding for null.
            if (binding != null) {
                ((SplashBinding) binding).primaryView.setVisibility(0);
                ((SplashBinding) activity.binding).secondaryView.setVisibility(0);
                View[] views = new View[2];
                SplashBinding splashBinding = (SplashBinding) activity.binding;
                views[0] = splashBinding.primaryView;
                views[1] = splashBinding.secondaryView;
                AnimationBuilder builder = ViewAnimation.animate(views);
                builder.begin();
                builder.settings.duration = 1000L;
                builder.start();
            }
        }
    }

    public SplashStopListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
