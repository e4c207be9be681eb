/*
 * Runnable that, when run, sends the stored visibility to the surface callback as a
 * windowVisibilityChanged event whose isVisible parameter is "true" or "false".
 */
package unnamed;

public final class VisibilityNotifier implements Runnable {
    public final SurfaceCallback bridge;
    public final boolean visible;

    public VisibilityNotifier(SurfaceCallback surfaceCallback, boolean visible) {
        this.bridge = surfaceCallback;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.bridge.sendEvent("windowVisibilityChanged", "isVisible", String.valueOf(this.visible));
    }
}
