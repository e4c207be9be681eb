/*
 * A time source offering the current time and a due-time test.
 */
package unnamed;

public interface TimeChecker {

    long getCurrentTime();

    boolean isDue(long dueTime);

}
