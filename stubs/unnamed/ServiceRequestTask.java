// Stand-in for ServiceRequestTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ServiceRequestTask {
    public ServiceRequestTask(unnamed.MeasurementClient a0, String a1, String a2, com.google.android.gms.measurement.internal.zzp a3, unnamed.ServiceCallback a4) {}
}
