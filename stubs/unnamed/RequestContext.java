// Stand-in for RequestContext, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class RequestContext<T, U> {
    public Object requestState;
    public Object tag;
}
