// Stand-in for SurfaceCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class SurfaceCallback {
    public void dispatchEvent(String a0) {}
    public void sendEvent(String a0, String a1, String a2) {}
    public void dispatch() {}
    public void runPendingCallback() {}
}
