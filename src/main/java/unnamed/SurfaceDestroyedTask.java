package unnamed;

/**
 * When run, reports a surfaceDestroyed event through the host's dispatchEvent.
 */
public final class SurfaceDestroyedTask implements Runnable {

  public final SurfaceCallback host;

  public SurfaceDestroyedTask(SurfaceCallback host) {
    this.host = host;
  }

  @Override public void run() {
    host.dispatchEvent("surfaceDestroyed");
  }
}
