// Stand-in for Utils, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Utils {
    public static void checkState(boolean a0) {}
}
