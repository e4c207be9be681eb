// Stand-in for PlatformUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PlatformUtil {
    public static int SDK_INT;
}
