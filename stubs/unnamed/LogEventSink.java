// Stand-in for LogEventSink, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class LogEventSink {
    public void log(String a0) {}
    public void log(String a0, String a1) {}
    public void log(String a0, String a1, String a2) {}
    public void log(String a0, String a1, String a2, String a3) {}
}
