// Stand-in for JsonWritable, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

import android.util.JsonWriter;
import java.io.IOException;

public interface JsonWritable {
    void writeJson(android.util.JsonWriter a0) throws java.io.IOException;
}
