// Stand-in for ServiceConnector, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ServiceConnector {
    public static void handleServiceDisconnected(Object a0, android.content.ComponentName a1) {}
}
