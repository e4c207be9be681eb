/*
 * Single shared reporter that writes start-up status strings to logcat.
 */
package unnamed;

import android.util.Log;

/**
 * Reports the status of a native engine's start-up ("INIT_CORE_SUCCESS", "INIT_CORE_ERROR", ...)
 * to the log.
 */
public final class StatusReporter {
    private static final StatusReporter INSTANCE = new StatusReporter();

    public static StatusReporter getInstance() {
        return INSTANCE;
    }

    public void report(String status) {
        // Info level under the tag "StatusReporter"; the status string is logged as given.
        Log.i("StatusReporter", status);
    }
}
