/*
 * Holds a component name aimed at WorkManager's SystemJobService in this app's package, plus a log
 * tag built by TagFormatter.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public class JobServiceHolder {
    public static final String tag = TagFormatter.formatTag("SystemJobInfoConverter");
    public final ComponentName componentName;

    public JobServiceHolder(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
