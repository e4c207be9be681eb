// Stand-in for ProvidedScheduler, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ProvidedScheduler {
    public StringHandler handler;
    public ProvidedScheduler(unnamed.TaskExecutor a0, unnamed.RequestQueue a1) {}
}
