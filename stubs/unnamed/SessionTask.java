// Stand-in for SessionTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SessionTask {
    public SessionTask(unnamed.ContextHolder a0) {}
    public void submit(unnamed.EventConfigurer a0) {}
}
