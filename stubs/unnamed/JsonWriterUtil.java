// Stand-in for JsonWriterUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class JsonWriterUtil {
    public static void writeMap(android.util.JsonWriter a0, java.util.Map a1) {}
}
