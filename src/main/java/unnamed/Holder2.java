/*
 * Holds one SingletonProvider, created when the class is initialised.
 */
package unnamed;

public final class Holder2 {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
}
