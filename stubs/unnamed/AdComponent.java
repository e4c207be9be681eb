// Stand-in for AdComponent, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class AdComponent<T> {
    public RequestConfig getRequestConfig() { return null; }
    public boolean getEventListener() { return false; }
}
