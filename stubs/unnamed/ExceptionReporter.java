// Stand-in for ExceptionReporter, an outside SDK internal (mobile ads / media player / measurement) that is not served: only the members the first commit's files call.
package unnamed;

public class ExceptionReporter {
    public void reportException(Thread a0, Throwable a1) {}

    // The reporter for a context and SDK version; crash reporting is not rebuilt, so it only logs.
    public static ExceptionReporter get(android.content.Context context, Object versionInfo) {
        return new ExceptionReporter();
    }

    public void report(Throwable throwable, String where) {
        android.util.Log.w("ExceptionReporter", where, throwable);
    }
}
