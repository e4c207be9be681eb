/*
 * Receives log messages at four severities, each tagged with a LogLevel; only the error variant
 * also carries a Throwable.
 */
package unnamed;

import com.seldaro.library.analytics.LogLevel;

public interface LogSink {
    void logDebug(LogLevel logLevel, String messages);

    void logError(LogLevel logLevel, String message, Throwable throwable);

    void logWarning(LogLevel logLevel, String messages);

    void logInfo(LogLevel logLevel, String messages);
}
