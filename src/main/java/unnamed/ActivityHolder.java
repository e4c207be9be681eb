/*
 * Keeps one Activity, set once in the constructor, as an ActivitySource.
 */
package unnamed;

import android.app.Activity;

public class ActivityHolder implements ActivitySource {
    public final Activity activity;

    public ActivityHolder(Activity activity2) {
        this.activity = activity2;
    }
}
