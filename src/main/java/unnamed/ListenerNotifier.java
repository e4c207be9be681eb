/*
 * When run, reads the owner's current listener and, if one is set, casts it to SurfaceCallback and
 * calls dispatch.
 */
package unnamed;

public final class ListenerNotifier implements Runnable {
	public final SurfaceController owner;

	@Override
	public final void run() {
		Listener listener = owner.listener;
		// The listener is read at run time, so one cleared before the task runs is skipped.
		if (listener != null) {
			((SurfaceCallback) listener).dispatch();
		}
	}

	public ListenerNotifier(SurfaceController owner) {
		this.owner = owner;
	}
}
