// Stand-in for MeasurementClient, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementClient {
    public void checkOnWorkerThread() {}
    public void checkInitialized() {}
    public void post(unnamed.ServiceRequestTask a0) {}
    public com.google.android.gms.measurement.internal.zzp createMetadata(boolean a0) { return null; }
}
