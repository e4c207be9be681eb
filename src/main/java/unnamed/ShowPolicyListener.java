/*
 * Animation listener that, at its event, hides the splash Start button so only the loading view
 * stays in its place.
 */
package unnamed;

import android.view.View;

import com.evririo.splash.SplashActivity;

/**
 * Start of the loading fade: the Start button gives way to the loading view.
 */
public final class ShowPolicyListener implements ViewAnimation.Listener {
    public final SplashActivity activity;

    public ShowPolicyListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        // Read at event time, since the activity may hold no binding then.
        SplashBinding binding = activity.binding;
        // With no binding the event does nothing, and no view is touched.
        if (binding != null) {
            // GONE rather than INVISIBLE, so the button also stops taking up layout space.
            binding.vViewStart.setVisibility(View.GONE);
        }
    }
}
