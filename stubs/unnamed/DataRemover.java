// Stand-in for DataRemover, outside storage code that is not served: removes a saved item (the file at its key); there is no media store path here.
package unnamed;

import android.content.Context;

import java.io.File;

public final class DataRemover {
    public static boolean canUseStore() {
        return false;
    }

    public static void remove(Context context, String key) {
        if (key != null) {
            new File(key).delete();
        }
    }

    public static void removeFromStore(Context context, String key, Object store, Object entry) {
        remove(context, key);
    }
}
