/*
 * Holds one activity and, when handed a set of lifecycle callbacks, reports that activity to them
 * as resumed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

/** Dispatches a resumed event for an activity. */
public final class ActivityResumeDispatch implements ActivityCallbackConsumer {
    public final Activity activity;

    public ActivityResumeDispatch(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchResumed(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityResumed(activity);
    }
}
