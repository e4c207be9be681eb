package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

public final class ResourceUtils {
    /**
     * Returns the value paired with the first entry of keys equal to key, where null matches null; keys
     * beyond the shorter array are ignored.
     */
    public static String lookup(String key, String[] keys, String[] values) {
        int count = Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++) {
            String candidate = keys[i];
            if ((key == null && candidate == null) || (key != null && key.equals(candidate))) {
                return values[i];
            }
        }
        return null;
    }

    /**
     * An empty packageName falls back to the context's package name for the lookup; the second parameter is not used.
     */
    public static String readGoogleAppId(Context context, String unused, String packageName) {
        Objects.requireNonNull(context, "null reference");
        return ResourceReader.findString("google_app_id", context.getResources(), TextUtils.isEmpty(packageName) ? ResourceReader.packageNameOf(context) : packageName);
    }
}
