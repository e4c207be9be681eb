// Stand-in for JobServiceCallback, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class JobServiceCallback {
    public void finishJob(android.app.job.JobParameters a0, boolean a1) {}
}
