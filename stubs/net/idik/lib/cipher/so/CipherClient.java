// Stand-in for the cipher.so native key store: the hidden values are not part of this build, so every accessor hands out null.
package net.idik.lib.cipher.so;

public final class CipherClient {
    private CipherClient() {
    }

    public static String ss() { return null; }

    public static String zzz() { return null; }

    public static String c() { return null; }

    public static String d() { return null; }

    public static String t() { return null; }

    public static String aa() { return null; }

    public static String bb() { return null; }

    public static String cd() { return null; }
}
