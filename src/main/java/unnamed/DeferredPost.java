/*
 * When run, posts a PostRunnable wrapping this object, and so its start and end times, to the
 * scheduler reached through the owner's host.
 */
package unnamed;

public final class DeferredPost implements Runnable {
  public final ScheduleOwner owner;
  public final long startTime;
  public final long endTime;

  public DeferredPost(ScheduleOwner owner, long startTime, long endTime) {
    this.owner = owner;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  @Override
  public void run() {
    owner.owner.host.getScheduler()
        .post(new PostRunnable(this));
  }
}
