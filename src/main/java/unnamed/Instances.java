/*
 * Holds one SharedInstance created when the class loads and handed to every reader of INSTANCE.
 */
package unnamed;

public final class Instances {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
