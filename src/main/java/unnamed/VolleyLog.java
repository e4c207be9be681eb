package unnamed;

import android.util.Log;

import java.util.Locale;

public final class VolleyLog {
    public static final String CLASS_NAME;
    public static final boolean DEBUG_ENABLED;

    static {
        boolean z;
        // Read once at class load, and level 2 is Log.VERBOSE, so a later change to the Volley tag
        // level needs a process restart.
        if (Log.isLoggable("Volley", 2)) {
            z = true;
        } else {
            z = false;
        }
        DEBUG_ENABLED = z;
        CLASS_NAME = VolleyLog.class.getName();
    }

    public static void verbose(String str, Object... objArr) {
        if (DEBUG_ENABLED) {
            Log.v("Volley", buildMessage(str, objArr));
        }
    }

    /**
     * Unlike verbose, debug and error log regardless of DEBUG_ENABLED.
     */
    public static void debug(String str, Object... objArr) {
        Log.d("Volley", buildMessage(str, objArr));
    }

    public static void error(String str, Object... objArr) {
        Log.e("Volley", buildMessage(str, objArr));
    }

    public static String buildMessage(String str, Object... objArr) {
        String str2;
        // Locale.US keeps number formatting the same on every device.
        String strFormat = String.format(Locale.US, str, objArr);
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is buildMessage and frame 1 is its VolleyLog caller. Further VolleyLog frames
        // are skipped too, so the first other class gets named.
        int i = 2;
        while (true) {
            if (i >= stackTrace.length) {
                str2 = "<unknown>";
                break;
            } else if (!stackTrace[i].getClassName().equals(CLASS_NAME)) {
                String className = stackTrace[i].getClassName();
                // Strips the package and outer classes: "a.b.Outer$Inner" with method run becomes
                // "Inner.run".
                String strSubstring = className.substring(className.lastIndexOf(46) + 1);
                String strSubstring2 = strSubstring.substring(strSubstring.lastIndexOf(36) + 1);
                String methodName = stackTrace[i].getMethodName();
                StringBuilder sb = new StringBuilder(String.valueOf(strSubstring2).length() + 1 + String.valueOf(methodName).length());
                sb.append(strSubstring2);
                sb.append(".");
                sb.append(methodName);
                str2 = sb.toString();
                break;
            } else {
                i++;
            }
        }
        return String.format(Locale.US, "[%d] %s: %s", new Object[]{Long.valueOf(Thread.currentThread().getId()), str2, strFormat});
    }
}
