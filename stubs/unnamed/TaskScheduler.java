// Stand-in for TaskScheduler, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TaskScheduler {
    public Object pendingTask;
    public java.util.Deque queue;
    public int state;
    public void runNext() {}
}
