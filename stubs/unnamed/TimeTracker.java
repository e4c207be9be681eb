// Stand-in for TimeTracker, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TimeTracker {
    public long lastTime;
    public Presenter owner;
    public long startTime;
    public java.util.Timer timer;
}
