// Stand-in for WorkProcessor, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public interface WorkProcessor {
    boolean startWork(String a0, androidx.work.WorkerParameters.RuntimeExtras a1);
}
