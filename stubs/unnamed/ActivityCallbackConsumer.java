// Stand-in for ActivityCallbackConsumer, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.app.Application;

public interface ActivityCallbackConsumer {
    void dispatchResumed(Application.ActivityLifecycleCallbacks a0);
}
