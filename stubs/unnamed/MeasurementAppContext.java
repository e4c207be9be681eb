// Stand-in for MeasurementAppContext, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementAppContext {
    public android.content.Context context;
    public MeasurementMonitor monitor;
}
