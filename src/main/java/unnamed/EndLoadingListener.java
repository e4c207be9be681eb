/*
 * Runs when the splash intro animation ends and shows either the policy view or the loading view,
 * based on PolicyManager's accepted flag.
 */
package unnamed;

import android.view.View;

import com.evririo.splash.SplashActivity;

/**
 * End of the splash intro: a user who has not accepted the privacy policy sees it with the Start
 * button; otherwise the loading view shows while the splash waits.
 */
public final class EndLoadingListener implements ViewAnimation.Listener {
    public final SplashActivity activity;

    public EndLoadingListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent() {
        SplashBinding binding = activity.binding;
        // The animation may end before the binding exists or after the screen started finishing;
        // in either case nothing changes.
        if (binding == null || activity.isFinishing()) {
            return;
        }
        if (PolicyManager.getInstance(activity).isAccepted()) {
            // Each branch sets both views, so exactly one of them shows whatever state the layout
            // started in.
            binding.viewPolicy.setVisibility(View.GONE);
            binding.viewLoading.setVisibility(View.VISIBLE);
        } else {
            binding.viewLoading.setVisibility(View.GONE);
            binding.viewPolicy.setVisibility(View.VISIBLE);
        }
    }
}
