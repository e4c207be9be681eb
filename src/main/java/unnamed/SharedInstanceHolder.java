/*
 * Holds one SharedInstance, created when the class initializes and shared through a static field.
 */
package unnamed;

public final class SharedInstanceHolder {
    public static final SharedInstance  defaultInstance = new SharedInstance();
}
