// Stand-in for the 3D face kit's native library loader: the library can't be had, so it loads nothing and never throws.
package unnamed;

import android.content.Context;

public class NativeLibraryLoader {
    public boolean forceLoad;

    public void load(Context context, String libName, String version, Object listener) {
        // nothing to load: the library is stood in
    }
}
