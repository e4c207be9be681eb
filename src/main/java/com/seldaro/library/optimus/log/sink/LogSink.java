package com.seldaro.library.optimus.log.sink;

/**
 * Receives the tag first and the final message second, with any stack trace already appended to
 * the message.
 */
public interface LogSink {
    void debug(String str, String str2);

    void error(String str, String str2);

    void info(String str, String str2);

    void verbose(String str, String str2);
}
