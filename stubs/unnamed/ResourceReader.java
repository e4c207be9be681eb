// Stand-in for ResourceReader, an outside SDK internal (measurement) that is not served: reads a string resource by name.
package unnamed;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceReader {
    private ResourceReader() {
    }

    /** The string resource named name in package packageName, or null when there is none. */
    public static String findString(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        if (id == 0) {
            return null;
        }
        try {
            return resources.getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The package the context's resources belong to. */
    public static String packageNameOf(Context context) {
        return context.getPackageName();
    }
}
