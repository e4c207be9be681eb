package unnamed;

import com.evririo.splash.SplashActivity;

/**
 * Holds a reference to a SplashActivity.
 */
public final class ActivityHolder2 {

    /**
     * The reference to the activity.
     */
    public final SplashActivity activity;

    /**
     * Constructor.
     *
     * @param parentActivity the activity to keep a reference to
     */
    public ActivityHolder2(SplashActivity parentActivity) {
        // The activity is held strongly and stays reachable as long as this holder is.
        activity = parentActivity;
    }
}
