// Stand-in for DelayedDestroy, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class DelayedDestroy implements Runnable {
    public DelayedDestroy(unnamed.WebViewBridge a0) {}
    public void run() {}
}
