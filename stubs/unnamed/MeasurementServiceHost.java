// Stand-in for MeasurementServiceHost, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementServiceHost {
    public MeasurementDispatcher dispatcher;
    public MeasurementHandler handler;
    public MeasurementUtils getUtils() { return null; }
    public Clock getClock() { return null; }
    public void logEvent(com.google.android.gms.measurement.internal.zzas a0, String a1) {}
    public MeasurementLog getLogger() { return null; }
}
