// Stand-in for RequestTask, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RequestTask<T> {
    public RequestTask(Object a0, Object a1) {}
}
