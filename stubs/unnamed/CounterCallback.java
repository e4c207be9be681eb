// Stand-in for CounterCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class CounterCallback {
    public CounterCallback(unnamed.TaskTracker a0) {}
}
