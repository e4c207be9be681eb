// Stand-in for MeasurementEngine, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementEngine {
    public void checkInitialized() {}
    public void handleAppInfo(com.google.android.gms.measurement.internal.zzp a0) {}
    public void prepare() {}
    public WorkerScheduler getScheduler() { return null; }
}
