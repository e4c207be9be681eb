// Stand-in for TaskReadyListener, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface TaskReadyListener {
    void onTaskReady(AdLoadTask a0);
}
