// Stand-in for Logger, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class Logger {
    public MeasurementLog log() { return null; }
    public LogSinks getSinks() { return null; }
}
