/*
 * Holds a single Instance, created when the class loads, shared through a static field.
 */
package unnamed;

public final class SharedInstances {
    public static final Instance instance = new Instance();
}
