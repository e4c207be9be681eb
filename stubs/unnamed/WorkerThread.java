// Stand-in for WorkerThread, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class WorkerThread extends Thread {
    public WorkerThread(String a0) { super(a0); }
}
