// Stand-in for TimeUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TimeUtil {
    public static long msToUs(long a0) { return a0 == -9223372036854775807L ? a0 : a0 * 1000L; }
    public static long usToMs(long a0) { return a0 == -9223372036854775807L ? a0 : a0 / 1000L; }
}
