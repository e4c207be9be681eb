// Stand-in for TaskSource2, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class TaskSource2<T> {
    public Object get() { return null; }
    public void addListener(unnamed.ChainStartListener a0, unnamed.FutureExecutor a1) {}
}
