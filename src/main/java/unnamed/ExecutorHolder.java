/*
 * Shares one ExecutorServiceFactory, created when the class loads, across all callers.
 */
package unnamed;

public final class ExecutorHolder {

    public static final ExecutorServiceFactory FACTORY = new ExecutorServiceFactory();
}
