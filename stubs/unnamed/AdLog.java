// Stand-in for AdLog, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdLog {
    public static void logWarning(String a0) {}
    public static void logError(String a0) {}
    public static void logError(String a0, android.os.RemoteException a1) {}
    public static void logException(String a0, android.os.RemoteException a1) {}
    public static void error(String a0, org.json.JSONException a1) {}
}
