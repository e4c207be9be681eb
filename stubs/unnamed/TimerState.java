// Stand-in for TimerState, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TimerState {
    public Clock clock;
    public java.util.concurrent.ScheduledFuture future;
    public boolean paused;
    public long remainingMs;
    public long targetTime;
    public void schedule(long a0) {}
}
