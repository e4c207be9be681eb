package unnamed;

/**
 * Reports the exception first, then always hands it to the previous handler, if one exists, so
 * normal crash handling still runs.
 */
public final class ExceptionReporterWrapper implements Thread.UncaughtExceptionHandler {
    public final ExceptionReporter reporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public ExceptionReporterWrapper(ExceptionReporter exceptionReporter, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.reporter = exceptionReporter;
        this.defaultHandler = uncaughtExceptionHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        try {
            this.reporter.reportException(thread, th);
        } catch (Throwable unused) {
            // The finally block makes sure the default handler runs even if logging throws. The
            // return then stops it from being called a second time below.
            try {
                AdLog.logError("AdMob exception reporter failed reporting the exception.");
            } finally {
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, th);
                }
            }
            return;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler2 = this.defaultHandler;
        if (uncaughtExceptionHandler2 != null) {
            uncaughtExceptionHandler2.uncaughtException(thread, th);
        }
    }
}
