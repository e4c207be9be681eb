/*
 * Global, mutable key slots with no synchronization. Each one stays null until something assigns
 * it.
 */
package unnamed;

/**
 * Keys the home screen copies from the cipher store; unset when the store hands out none.
 */
public final class CipherKeys {
    public static String keyC;
    public static String keyD;
    public static String keyAa;
    public static String keyBb;
    public static String keyCd;

    private CipherKeys() {
    }
}
