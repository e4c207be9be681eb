/*
 * Plain holder pairing an Info object with a start time and an end time.
 */
package unnamed;

public final class TimedWorkSpec {
  public final Info workSpec;

  public final long startTime;
  public final long endTime;

  public TimedWorkSpec(Info workSpec, long startTime, long endTime) {
    this.workSpec = workSpec;
    this.startTime = startTime;
    this.endTime = endTime;
  }
}
