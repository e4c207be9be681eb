/*
 * Copies the holder's pending value into its committed value when run, so posting this runnable
 * delays the commit until it executes.
 */
package unnamed;

public final class CommitRunnable implements Runnable {
    public final StateHolder owner;

    public CommitRunnable(StateHolder holder) {
        this.owner = holder;
    }

    @Override
    public final void run() {
        StateHolder holder = this.owner;
        holder.committedValue = holder.pendingValue;
    }
}
