/*
 * DelayedTask that, when reportLongDelay runs, logs a warning through the scheduler's service
 * logger that tasks have been queued for a long time.
 */
package unnamed;

public final class QueueWatchdogTask extends DelayedTask {
	public final Scheduler scheduler;

	public QueueWatchdogTask(Scheduler s, TaskContext d) {
		super(d);
		this.scheduler = s;
	}

	@Override
	public final void reportLongDelay() {
		scheduler.service.getLogger().warning.log("Tasks have been queued for a long time");
	}
}
