// Stand-in for ContextLifecycleListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.content.Context;

public interface ContextLifecycleListener {
    void onContextResume(Context a0);
    void onContextPause(Context a0);
    void onContextDestroy(Context a0);
}
