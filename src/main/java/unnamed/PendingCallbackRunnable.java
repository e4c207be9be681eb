/*
 * Runs the holder's pending callback when fired, and does nothing if the holder has no listener.
 */
package unnamed;

public final class PendingCallbackRunnable implements Runnable {

  public final Holder owner;

  public PendingCallbackRunnable(Holder owner) {
    this.owner = owner;
  }

  @Override public void run() {
    final HolderListener listener = owner.listener;
    // A non-null listener must be a SurfaceCallback, or the cast throws.
    if (listener != null) {
      ((SurfaceCallback) listener).runPendingCallback();
    }
  }
}
