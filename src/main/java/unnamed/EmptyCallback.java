package unnamed;

/**
 * Callback whose completion notification is ignored.
 */
public final class EmptyCallback implements Callback {

  @Override
  public void onComplete() {
  }
}
