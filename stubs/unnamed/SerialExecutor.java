// Stand-in for SerialExecutor, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SerialExecutor implements java.util.concurrent.Executor {
    public SerialExecutor(java.util.concurrent.Executor a0) {}
}
