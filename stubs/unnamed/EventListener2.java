// Stand-in for EventListener2, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.os.Bundle;

public interface EventListener2 {
    void onEvent(String a0, String a1, Bundle a2, long a3);
}
