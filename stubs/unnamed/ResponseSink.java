// Stand-in for ResponseSink, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ResponseSink {
    public void handleResponse(String a0, int a1, Throwable a2, byte[] a3, java.util.Map a4) {}
    public void ensureInitialized() {}
}
