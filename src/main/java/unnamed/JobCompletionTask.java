/*
 * Runnable that logs that the last upload request was processed, then reports the job as finished
 * to the helper's service, passing false as the second argument.
 */
package unnamed;

import android.app.job.JobParameters;

import java.util.Objects;

public final class JobCompletionTask implements Runnable {
    public final MeasurementLogger logger;
    public final JobParameters parameters;
    public final JobServiceHelper helper;

    public JobCompletionTask(JobServiceHelper jobServiceHelper, MeasurementLogger measurementLogger, JobParameters jobParameters) {
        this.helper = jobServiceHelper;
        this.logger = measurementLogger;
        this.parameters = jobParameters;
    }

    @Override
    public final void run() {
        JobServiceHelper jobServiceHelper = this.helper;
        // A null helper throws here, before anything is logged or finished.
        Objects.requireNonNull(jobServiceHelper);
        this.logger.channel.log("AppMeasurementJobService processed last upload request.");
        ((JobServiceCallback) jobServiceHelper.service).finishJob(this.parameters, false);
    }
}
