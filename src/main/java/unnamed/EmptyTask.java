package unnamed;

/**
 * Runnable that ignores both constructor arguments and does nothing when run.
 */
public final class EmptyTask implements Runnable {

  public EmptyTask(Dispatcher dispatcher, Metadata metadata) {
  }

  @Override public void run() {
  }
}
