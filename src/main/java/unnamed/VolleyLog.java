/*
 * Logs under the "Volley" tag. Verbose output depends on a flag computed once when the class
 * loads, while debug and error always log. Every message starts with the thread id and the calling
 * class and method, found by walking the stack.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public final class VolleyLog {
    public static final String CLASS_NAME;
    public static final boolean DEBUG_ENABLED;

    static {
        boolean enabled;
        // Level 2 is Log.VERBOSE. Because this check runs only at class load, later changes to the
        // tag's level are not seen.
        if (Log.isLoggable("Volley", 2)) {
            enabled = true;
        } else {
            enabled = false;
        }
        DEBUG_ENABLED = enabled;
        CLASS_NAME = VolleyLog.class.getName();
    }

    public static void verbose(String format, Object... args) {
        if (DEBUG_ENABLED) {
            Log.v("Volley", buildMessage(format, args));
        }
    }

    public static void debug(String format, Object... args) {
        Log.d("Volley", buildMessage(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e("Volley", buildMessage(format, args));
    }

    public static String buildMessage(String format, Object... args) {
        String caller;
        // Locale.US keeps digits in the same form whatever the device locale is.
        String message = String.format(Locale.US, format, args);
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is buildMessage and frame 1 is the logging method that called it. Starting at 2
        // and skipping further VolleyLog frames lands on the first outside caller. If no such
        // frame exists, the caller becomes "<unknown>".
        int i = 2;
        while (true) {
            if (i >= stackTrace.length) {
                caller = "<unknown>";
                break;
            } else if (!stackTrace[i].getClassName().equals(CLASS_NAME)) {
                String className = stackTrace[i].getClassName();
                // Strips the package and any outer class, so a.b.Outer$Inner becomes Inner. 46 and
                // 36 are the char codes of '.' and '$'.
                String withoutPackage = className.substring(className.lastIndexOf(46) + 1);
                String innerName = withoutPackage.substring(withoutPackage.lastIndexOf(36) + 1);
                String methodName = stackTrace[i].getMethodName();
                StringBuilder sb = new StringBuilder(String.valueOf(innerName).length() + 1 + String.valueOf(methodName).length());
                sb.append(innerName);
                sb.append(".");
                sb.append(methodName);
                caller = sb.toString();
                break;
            } else {
                i++;
            }
        }
        // Produces text such as "[12] Inner.run: message".
        return String.format(Locale.US, "[%d] %s: %s", new Object[]{Long.valueOf(Thread.currentThread().getId()), caller, message});
    }
}
