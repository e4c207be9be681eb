// Stand-in for MeasurementLog, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class MeasurementLog {
    public LogChannel debugLog;
    public LogChannel error;
    public LogChannel verbose;
    public LogChannel warning;
}
