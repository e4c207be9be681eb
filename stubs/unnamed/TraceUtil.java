// Stand-in for TraceUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TraceUtil {
    public static void beginSection(Object a0) {}
    public static void endSection() {}
}
