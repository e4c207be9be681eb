// Stand-in for LogSinks, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class LogSinks {
    public LogEventSink defaultSink;
    public LogEventSink fallbackSink;
    public LogEventSink firstNotZ1;
    public LogEventSink firstZ;
    public LogEventSink firstZ1;
    public LogEventSink fourthNotZ1;
    public LogEventSink fourthZ;
    public LogEventSink fourthZ1;
    public LogEventSink thirdSink;
}
