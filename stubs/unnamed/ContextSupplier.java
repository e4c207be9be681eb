// Stand-in for ContextSupplier, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.content.Context;

public class ContextSupplier {
    public Object provide() { return null; }
    public Context getContext() { return null; }
}
