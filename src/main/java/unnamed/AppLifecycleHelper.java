/*
 * Tracks foreground state by counting activities between onActivityStarted and onActivityStopped.
 * The constructor registers the callbacks, so creating an instance is enough to start counting.
 * All other lifecycle callbacks are ignored.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities so the app knows whether it is in the foreground.
 */
public final class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {
    public static AppLifecycleHelper instance;
    /**
     * Number of activities that are started but not yet stopped; zero means the app is in the
     * background.
     */
    private int started;

    public AppLifecycleHelper(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives without a counted
        // start, for example for an activity that started before registration.
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
