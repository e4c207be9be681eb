// Stand-in for SignalCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.os.Bundle;

public interface SignalCallback {
    void reportError(String a0);
    void reportSignal(String a0, String a1, Bundle a2);
}
