/*
 * Runnable that applies an action to a mediation loader's current adapter when one is present. If
 * the action throws, it reports a false status for the given adapter id.
 */
package unnamed;

public final class LoadRetryTask implements Runnable {
    public final AdapterAction action;
    public final String adapterId;
    public final MediationLoader loader;

    public LoadRetryTask(MediationLoader loader, AdapterAction action, String adapterId) {
        this.loader = loader;
        this.action = action;
        this.adapterId = adapterId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediationLoader mediationLoader = this.loader;
        AdapterAction adapterAction = this.action;
        String adapterId = this.adapterId;
        // A null current adapter makes the run do nothing at all, with no status reported.
        if (((MediationAdapter) mediationLoader.currentAdapter.get()) != null) {
            try {
                // The adapter is read again here, so this call gets whatever currentAdapter holds
                // at that moment.
                adapterAction.apply((MediationAdapter) mediationLoader.currentAdapter.get());
            } catch (Exception e) {
                // Any Exception from the action is swallowed after being reported as a false
                // status for this adapter id.
                mediationLoader.reportStatus(adapterId, false);
            }
        }
    }
}
