package unnamed;

/**
 * Starts a new WorkerThread, given the identity string, for each message.
 */
public final class ThreadLauncher implements TaskLauncher {

  @Override
  public void onMessage(String identity) {
    new WorkerThread(identity).start();
  }
}
