// Stand-in for WorkerScheduler, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class WorkerScheduler {
    public void checkOnWorkerThread() {}
    public void post(Runnable a0) {}
}
