// Stand-in for DeviceUtil, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DeviceUtil {
    public static int sdkInt;
    public static boolean isRawPcmEncoding(int a0) { return false; }
}
