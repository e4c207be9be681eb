// Stand-in for MeasurementHandler, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementHandler {
    public void ensureInitialized() {}
    public void removeConditionalUserProperty(com.google.android.gms.measurement.internal.zzaa a0, com.google.android.gms.measurement.internal.zzp a1) {}
    public void setConditionalUserProperty(com.google.android.gms.measurement.internal.zzaa a0, com.google.android.gms.measurement.internal.zzp a1) {}
}
