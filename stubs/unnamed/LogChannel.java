// Stand-in for LogChannel, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class LogChannel {
    public void log(String a0) {}
    public void log(String a0, Object a1) {}
    public void record(String a0, Object a1) {}
}
