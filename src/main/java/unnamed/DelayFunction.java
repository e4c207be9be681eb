/*
 * Computes the next delay value from the given delay.
 */
package unnamed;

public interface DelayFunction {
    long nextDelay(long delay);
}
