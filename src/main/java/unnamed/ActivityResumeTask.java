package unnamed;

/**
 * Task run when an activity is resumed; updates the presenter's state with the resume time.
 */
public final class ActivityResumeTask implements Runnable {

    /**
     * The presenter to update.
     */
    public final Presenter presenter;

    /**
     * The time at which the activity was resumed.
     */
    public final long resumeTime;

    /**
     * Constructor.
     *
     * @param presenterObject the presenter to update
     * @param time            the time at which the activity was resumed
     */
    public ActivityResumeTask(Presenter presenterObject, long time) {
        presenter = presenterObject;
        resumeTime = time;
    }

    @Override
    public final void run() {
        presenter.checkState();
        presenter.ensureReady();

        presenter.host.getLog().verbose.log("Activity resumed, time", resumeTime);

        // With the resume check flag, the tracker resets before the listener runs, and a set
        // stored resume flag can also trigger the reset. Without the flag, the listener runs first
        // and only enabled tracking resets it.
        if (presenter.host.config.getFlag(null, SettingKeys.RESUME_CHECK)) {
            if (presenter.host.config.isTrackingEnabled() ||
                    presenter.host.getPrefs().resumeFlag.get()) {
                TimeTracker tracker = presenter.timeTracker;
                // The pending timer is cancelled so that the start time and the last time both
                // restart at resumeTime.
                tracker.owner.checkState();
                tracker.timer.cancel();
                tracker.startTime = resumeTime;
                tracker.lastTime = resumeTime;
            }
            presenter.resumeListener.onResume();
        } else {
            presenter.resumeListener.onResume();

            if (presenter.host.config.isTrackingEnabled()) {
                TimeTracker tracker = presenter.timeTracker;
                tracker.owner.checkState();
                tracker.timer.cancel();
                tracker.startTime = resumeTime;
                tracker.lastTime = resumeTime;
            }
        }

        PauseTask task = presenter.pauseTask;
        task.presenter.checkState();

        if (task.presenter.host.isEnabled()) {
            // Without the resume check flag, the stored flag is cleared first
            if (!task.presenter.host.config.getFlag(null, SettingKeys.RESUME_CHECK)) {
                task.presenter.host.getPrefs().resumeFlag.set(false);
            }

            // The update uses the clock's current time, not resumeTime.
            task.update(task.presenter.host.clock.now(), false);
        }
    }
}
