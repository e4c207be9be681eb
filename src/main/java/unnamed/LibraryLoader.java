/*
 * Both entry points end in System.loadLibrary with the name unchanged, so load and loadLibrary
 * behave the same.
 */
package unnamed;

import android.content.Context;

/**
 * Loads a native library shipped with the app by its short name ("mttypes" for libmttypes.so).
 * A library that can't be found throws UnsatisfiedLinkError, as System.loadLibrary does.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    public static void loadLibrary(Context context, String libraryName) {
        System.loadLibrary(libraryName);
    }

    /**
     * Same as loadLibrary; callers may use either name.
     */
    public static void load(Context context, String libraryName) {
        loadLibrary(context, libraryName);
    }
}
