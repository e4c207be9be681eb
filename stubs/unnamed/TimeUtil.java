// Stand-in for TimeUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TimeUtil {
    public static Object msToUs(long a0) { return null; }
    public static Object usToMs(Object a0) { return null; }
}
