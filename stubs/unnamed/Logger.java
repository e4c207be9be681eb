// Stand-in for Logger, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Logger {
    public Object getSinks() { return null; }
    public MeasurementLog log() { return null; }
}
