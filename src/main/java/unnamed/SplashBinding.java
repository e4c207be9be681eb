/*
 * Holds the views of the splash screen: the logo area, the Start button, and the loading and
 * policy views that take turns in its place. getRoot hands back the FrameLayout root.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Views of the splash layout (activity_splash).
 */
public final class SplashBinding implements ViewProvider {
    public final FrameLayout root;
    public final AppCompatImageView ivLogo;
    /**
     * An AppCompatImageView whatever the name says, so it takes an image, not text.
     */
    public final AppCompatImageView tvAppName;
    public final TextView tvLoading;
    public final FrameLayout frameLayout;
    public final RelativeLayout vSplashView;
    /**
     * The Start button; ShowPolicyListener sets it to GONE when the loading fade starts.
     */
    public final AppCompatButton vViewStart;
    /**
     * The loading and policy LinearLayouts are shown and hidden by the splash screen as it moves
     * from the policy step to loading.
     */
    public final LinearLayout viewLoading;
    public final LinearLayout viewPolicy;

    public SplashBinding(FrameLayout root, AppCompatImageView ivLogo, AppCompatImageView tvAppName, TextView tvLoading,
                         FrameLayout frameLayout, RelativeLayout vSplashView, AppCompatButton vViewStart,
                         LinearLayout viewLoading, LinearLayout viewPolicy) {
        // References are stored exactly as passed, with no null checks.
        this.root = root;
        this.ivLogo = ivLogo;
        this.tvAppName = tvAppName;
        this.tvLoading = tvLoading;
        this.frameLayout = frameLayout;
        this.vSplashView = vSplashView;
        this.vViewStart = vViewStart;
        this.viewLoading = viewLoading;
        this.viewPolicy = viewPolicy;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
