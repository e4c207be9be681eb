// Stand-in for MeasurementDispatcher, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementDispatcher {
    public void flushQueue() {}
    public void handleTask(com.google.android.gms.measurement.internal.zzp a0) {}
}
