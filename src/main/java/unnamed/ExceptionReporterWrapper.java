/*
 * Handles uncaught exceptions by first passing each one to an ExceptionReporter and then
 * forwarding it to the previously installed handler, if there is one.
 */
package unnamed;

public final class ExceptionReporterWrapper implements Thread.UncaughtExceptionHandler {
    public final ExceptionReporter reporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionReporterWrapper(ExceptionReporter reporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            this.reporter.reportException(thread, throwable);
        } catch (Throwable unused) {
            try {
                AdLog.logError("AdMob exception reporter failed reporting the exception.");
            } finally {
                Thread.UncaughtExceptionHandler handler = this.defaultHandler;
                if (handler != null) {
                    handler.uncaughtException(thread, throwable);
                }
            }
            return;
        }
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
