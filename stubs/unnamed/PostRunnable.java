// Stand-in for PostRunnable, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class PostRunnable implements Runnable {
    public PostRunnable(unnamed.DeferredPost a0) {}
    public void run() {}
}
