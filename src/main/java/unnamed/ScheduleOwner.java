/*
 * Cancels the owning Presenter's pending scheduled update by removing it from the owner's handler
 * after the owner's worker-thread check. When the RESET_ON_CANCEL setting is enabled, it also sets
 * the stored timerActive preference to false.
 */
package unnamed;

public final class ScheduleOwner {
    public final Presenter owner;
    public DeferredPost pendingUpdate;

    public ScheduleOwner(Presenter presenter) {
        this.owner = presenter;
    }

    public final void cancelPendingUpdate() {
        this.owner.checkOnWorkerThread();
        if (this.pendingUpdate != null) {
            this.owner.handler.removeCallbacks(this.pendingUpdate);
        }
        if (this.owner.app.config.isEnabled(null, SettingKeys.RESET_ON_CANCEL)) {
            this.owner.app.getPrefs().timerActive.set(false);
        }
    }
}
