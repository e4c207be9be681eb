// Stand-in for SearchUtils, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SearchUtils {
    public static int floorIndex(long[] a0, long a1, boolean a2, boolean a3) { return 0; }
    public static int ceilIndex(long[] a0, long a1, boolean a2, boolean a3) { return 0; }
}
