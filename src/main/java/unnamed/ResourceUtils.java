package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Objects;

public final class ResourceUtils {
    /**
     * Returns the value paired with the first key equal to str, where null matches null; keys
     * beyond the shorter array are ignored.
     */
    public static String lookup(String str, String[] strArr, String[] strArr2) {
        int iMin = Math.min(strArr.length, strArr2.length);
        for (int i = 0; i < iMin; i++) {
            String str2 = strArr[i];
            if ((str == null && str2 == null) || (str != null && str.equals(str2))) {
                return strArr2[i];
            }
        }
        return null;
    }

    /**
     * An empty str2 falls back to the context's package name for the lookup; str is not used.
     */
    public static String readGoogleAppId(Context context, String str, String str2) {
        Objects.requireNonNull(context, "null reference");
        return ResourceReader.findString("google_app_id", context.getResources(), TextUtils.isEmpty(str2) ? ResourceReader.packageNameOf(context) : str2);
    }
}
