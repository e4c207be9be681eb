// Stand-in for MeasurementServiceClient, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementServiceClient {
    public MeasurementAppContext app;
    public static void onServiceDisconnected(unnamed.MeasurementServiceClient a0, android.content.ComponentName a1) {}
}
