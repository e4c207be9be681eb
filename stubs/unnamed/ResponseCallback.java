// Stand-in for ResponseCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import java.util.List;
import java.util.Map;

public interface ResponseCallback {
    void onResponse(String a0, int a1, Throwable a2, byte[] a3, Map<String, List<String>> a4);
}
