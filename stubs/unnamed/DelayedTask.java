// Stand-in for DelayedTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DelayedTask {
    public DelayedTask(unnamed.TaskContext a0) {}
    public void reportLongDelay() {}
}
