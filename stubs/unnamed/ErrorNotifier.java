// Stand-in for ErrorNotifier, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ErrorNotifier implements Runnable {
    public ErrorNotifier(unnamed.AdLoadTask a0, java.io.IOException a1) {}
    public void run() {}
}
