// Stand-in for UrlUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class UrlUtil {
    public static boolean isHttpUrl(String a0) { return false; }
    public static void checkState(boolean a0) {}
    public static boolean isDataUrl(String a0) { return false; }
}
